/*
 * Adapter for the contacts screen, built on the two-mode base. In invite mode each row has an
 * invite button whose sent state is kept in SessionManager. In manager mode each row opens the
 * contact by id and the button is hidden. Both modes inflate the same row layout into an
 * InviteContactsViewHolder, which the bind hooks cast back to, and invitations are matched to
 * contacts by phone number.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.entities.ContactInvited;
import com.miladex.entities.ContactUserPhone;
import com.miladex.session.SessionManager;
import com.miladex.ui.recycler.viewholders.InviteContactsViewHolder;
import com.miladex.utils.DateUtils;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;

public class ContactsMainAdapter extends BaseContactsRecylerView<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created from the context in the constructor; it both supplies and stores the list of sent
     * invitations.
     */
    private SessionManager sessionManager;
    private InviteListener inviteListener;
    private ContactsListener contactsListener;

    /**
     * Holds the row view inflated most recently; each create call overwrites it.
     */
    private View view;

    /**
     * Receives the phone number of the contact whose invite button was tapped.
     */
    public interface InviteListener {
        public void clickInvite(String number);
    }

    /**
     * Receives the contact id when a manager-mode row is tapped.
     */
    public interface ContactsListener {
        public void clickAvatar(String id);
    }

    public ContactsMainAdapter(Context context){
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    public void setInviteListener(InviteListener listener) {
        this.inviteListener = listener;
    }

    public void setContactsListener(ContactsListener listener){
        this.contactsListener = listener;
    }

    /**
     * Uses the same layout and holder as manager mode, so the cast in either bind hook always
     * matches.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateInviteViewHolder(ViewGroup parent, int viewType) {
        view = getLayoutInflater(parent).inflate(R.layout.row_contacts, parent, false);
        return new InviteContactsViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateManagerViewHolder(ViewGroup parent, int viewType) {
        view = getLayoutInflater(parent).inflate(R.layout.row_contacts, parent, false);
        return new InviteContactsViewHolder(view);
    }

    @Override
    protected void onBindInviteViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        final ContactUserPhone contactUserPhone = items.get(position);
        boolean isSent = false;
        final InviteContactsViewHolder holder = (InviteContactsViewHolder) parentHolder;
        if(contactUserPhone.getAvatar()!=null && contactUserPhone.getAvatar().getLarge()!=null){
            ImageUtils.loadImageCircular(context, contactUserPhone.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }
        holder.name.setText(contactUserPhone.getFullName());
        if(contactUserPhone.getNumberOriginal()!=null){
            holder.user.setText(contactUserPhone.getNumberOriginal());
        }
        // Reads the stored invitations on every bind. The row counts as sent when any entry's id
        // equals the contact's number, ignoring case, and the loop keeps scanning after a match.
        ArrayList<ContactInvited> arrayList = sessionManager.getInvitationsSent();
        for(ContactInvited contactInvited : arrayList){
            if(contactInvited.getId().equalsIgnoreCase(contactUserPhone.getNumber())){
                isSent = true;
            }
        }
        // Both branches set the button's look and its enabled state, so a recycled holder does not
        // keep the state of its previous contact. Example: if a stored entry matches this number,
        // the row shows the invited label in green on a transparent background and the button
        // cannot be tapped.
        if(isSent){
            showInvitedButton(holder);
            holder.invite.setEnabled(false);
        } else {
            showNormalButton(holder);
            holder.invite.setEnabled(true);
        }
        // Tells the listener first, then appends an entry with today's time to the stored list.
        // The button then takes its invited look and is disabled, as a bind reading that list does.
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteListener.clickInvite(contactUserPhone.getNumber());
                // Reloads the list instead of reusing the one read at bind time, so entries stored
                // since that bind are kept.
                ArrayList<ContactInvited> arrayList = sessionManager.getInvitationsSent();
                ContactInvited contactInvited = new ContactInvited();
                contactInvited.setId(contactUserPhone.getNumber());
                contactInvited.setDate(DateUtils.getToday().getTimeInMillis());
                arrayList.add(contactInvited);
                sessionManager.storeInvitationSent(arrayList);
                showInvitedButton(holder);
                holder.invite.setEnabled(false);
            }
        });
    }

    /**
     * Invited look: the invited label, a transparent background and green text; callers set the
     * enabled state separately.
     */
    private void showInvitedButton(InviteContactsViewHolder holder) {
        holder.invite.setText(context.getString(R.string.contacts_invite_button_invited));
        holder.invite.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.invite.setTextColor(context.getResources().getColor(R.color.green));
    }

    /**
     * Normal look: the invite label, the follow-button background drawable and text in the primary
     * color.
     */
    private void showNormalButton(InviteContactsViewHolder holder) {
        holder.invite.setText(context.getString(R.string.contacts_invite_button_invite));
        holder.invite.setBackgroundResource(R.drawable.background_follow);
        holder.invite.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onBindManagerViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        final ContactUserPhone contactUserPhone = items.get(position);
        final InviteContactsViewHolder holder = (InviteContactsViewHolder) parentHolder;
        if(contactUserPhone.getAvatar()!=null && contactUserPhone.getAvatar().getLarge()!=null){
            ImageUtils.loadImageCircular(context, contactUserPhone.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }
        // In this mode the whole row is tappable and sends the contact's id, not its number, to
        // the contacts listener, which must be set first.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactsListener.clickAvatar(contactUserPhone.getId());
            }
        });
        holder.name.setText(contactUserPhone.getFullName());
        // The username is shown with an "@" only when present, else the text is cleared; number
        // text is never set in this mode.
        if(contactUserPhone.getUserName()!=null){
            holder.user.setText("@"+contactUserPhone.getUserName());
        } else {
            holder.user.setText("");
        }
        // Manager rows have no invite action, so the button is removed from the layout rather than
        // just disabled.
        holder.invite.setVisibility(View.GONE);
    }

}
