/*
 * Holds the views of one invite-contacts row, including an invite Button, for RecyclerView reuse.
 * The constructor binds all six fields from itemView through ButterKnife, which throws if any id
 * is absent or has another type.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class InviteContactsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    public RelativeLayout container;

    /**
     * A second RelativeLayout inside the row, separate from container; both come from the same
     * itemView.
     */
    @Bind(R.id.info)
    public RelativeLayout info;

    @Bind(R.id.avatar)
    public ImageView avatar;

    @Bind(R.id.name)
    public TextView name;

    @Bind(R.id.username_or_mobile)
    public TextView user;

    @Bind(R.id.invite)
    public Button invite;

    public InviteContactsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
