/*
 * Shows the avatars of a list of users with the same row layout and view holder as the
 * selected-contacts list, but with no enter animation and no click handling.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.entities.User;
import com.miladex.ui.recycler.viewholders.ContactSelectedViewHolder;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsAdapter extends RecyclerView.Adapter<ContactSelectedViewHolder> {

    protected List<User> items = new ArrayList<>();
    private final Context context;

    public ParticipantsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ContactSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = getLayoutInflater(parent).inflate(R.layout.row_contact_phone_selected, parent, false);
        return new ContactSelectedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactSelectedViewHolder holder, int position) {
        // Only the avatar is bound: the large image when present, otherwise the empty-avatar
        // placeholder.
        final User contactPhone = items.get(position);
        if (contactPhone.getAvatar() != null && contactPhone.getAvatar().getLarge() != null) {
            ImageUtils.loadImageCircular(context, contactPhone.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<User> items) {
        // Keeps a reference to the given list; the RecyclerView is not notified here, so rows are
        // redrawn only by a separate notify call.
        this.items = items;
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
