/*
 * Holds the two views of one participant row, a RelativeLayout container and an avatar image. The
 * constructor binds both from itemView.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

/**
 * Only two views are held, so an item layout for this holder needs just the container and avatar
 * ids.
 */
public class ParticipantsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    public RelativeLayout container;

    @Bind(R.id.avatar)
    public ImageView avatar;

    public ParticipantsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
