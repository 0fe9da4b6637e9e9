/*
 * Adapter for a checkable contact list, each row showing an avatar, a name, an "@" username or a
 * phone number, and a checkbox. The checked state is stored on each ContactUserPhone so it
 * survives row recycling. Checkbox taps update that flag, write the contact back into items and
 * report it to the listener. One contact may be preset through setParticipant; its row starts
 * checked, and only unchecking it clears the preset.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.callbacks.OnItemContactClickListener;
import com.miladex.entities.ContactUserPhone;
import com.miladex.ui.recycler.viewholders.ContactViewHolder;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    protected List<ContactUserPhone> items = new ArrayList<>();

    /**
     * Compared by id, ignoring case, against each row during bind; null means no preset contact.
     */
    private ContactUserPhone participant;

    private final Context context;

    private OnItemContactClickListener listener;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater(parent).inflate(R.layout.row_contact_phone, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        final ContactUserPhone contactUserPhone = items.get(position);
        if(contactUserPhone.getAvatar()!=null && contactUserPhone.getAvatar().getLarge()!=null){
            ImageUtils.loadImageCircular(context, contactUserPhone.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }
        holder.name.setText(contactUserPhone.getFullName());
        // Prefers the username with an "@" prefix and falls back to the original number; with
        // neither, the label is not set.
        if(contactUserPhone.getUserName()!=null){
            holder.user.setText("@"+contactUserPhone.getUserName());
        } else if(contactUserPhone.getNumberOriginal()!=null){
            holder.user.setText(contactUserPhone.getNumberOriginal());
        }
        initCheckedBox(holder, contactUserPhone, position);
    }

    private void initCheckedBox(final ContactViewHolder holder, final ContactUserPhone contactUserPhone, final int position) {
        // The participant row forces both its model and its box to checked. Other rows copy the
        // stored flag, so a recycled holder shows the state of its new contact.
        if(participant!=null && contactUserPhone.getId()!=null && contactUserPhone.getId().equalsIgnoreCase(participant.getId())){
            contactUserPhone.setChecked(true);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(contactUserPhone.isChecked());
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the participant row, only a tap that leaves the box unchecked has an effect:
                // it clears participant, so later binds use the stored flag. Other rows copy the
                // box's new state into the model. Example: a tap that checks a non-participant row
                // sets isChecked to true and reports the contact.
                if(participant!=null && contactUserPhone.getId()!=null && contactUserPhone.getId().equalsIgnoreCase(participant.getId())){
                    if(!holder.checkBox.isChecked()){
                        participant = null;
                        contactUserPhone.setChecked(false);
                        clickCheckBox(position, contactUserPhone);
                    }
                } else {
                    contactUserPhone.setChecked(holder.checkBox.isChecked());
                    clickCheckBox(position, contactUserPhone);
                }
            }
        });
    }

    /**
     * Writes the contact back at the position captured at bind time and then reports it;
     * setClickListener must have run first.
     */
    private void clickCheckBox(int position, ContactUserPhone contactUserPhone) {
        items.set(position, contactUserPhone);
        listener.onItemClick(contactUserPhone);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ContactUserPhone> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(ContactUserPhone item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public void setClickListener(OnItemContactClickListener listener) {
        this.listener = listener;
    }

    public void setParticipant(ContactUserPhone participant) {
        this.participant = participant;
    }

}
