/*
 * Holds the views of one pending revival row: text for name, date and title, an avatar, a
 * CircleProgressView and a share image. The constructor binds all eight from itemView in one call.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class PendingRevivalViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    public RelativeLayout container;

    @Bind(R.id.info)
    public RelativeLayout info;

    @Bind(R.id.avatar)
    public ImageView avatar;

    @Bind(R.id.name)
    public TextView name;

    @Bind(R.id.date)
    public TextView date;

    @Bind(R.id.title)
    public TextView title;

    /**
     * Comes from the at.grabner.circleprogress library, not the Android widgets, so the item
     * layout must declare that exact class.
     */
    @Bind(R.id.donut_progress)
    public CircleProgressView donutProgress;

    /**
     * The share image is a separate ImageView from avatar and is bound from the img_share id.
     */
    @Bind(R.id.img_share)
    public ImageView imgShare;

    public PendingRevivalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
