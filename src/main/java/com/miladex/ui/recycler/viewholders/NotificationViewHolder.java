/*
 * Holds the views of one notification row: a container, an info block, two images and two text
 * views. The constructor binds them from itemView, so the layout must supply every notification_
 * id used by the @Bind annotations.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    public RelativeLayout container;

    @Bind(R.id.info)
    public RelativeLayout info;

    @Bind(R.id.notification_avatar)
    public ImageView avatar;

    /**
     * icon and avatar are both ImageViews but come from different ids, notification_icon and
     * notification_avatar.
     */
    @Bind(R.id.notification_icon)
    public ImageView icon;

    @Bind(R.id.notification_title)
    public TextView name;

    @Bind(R.id.notification_time)
    public TextView time;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
