/*
 * Holds the views of one chat comment row: a container, an info block, an avatar, and text for
 * name, comment and time. The constructor binds all six from itemView.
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

public class RevivalChatViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    public RelativeLayout container;

    @Bind(R.id.info)
    public RelativeLayout info;

    @Bind(R.id.avatar)
    public ImageView avatar;

    @Bind(R.id.name)
    public TextView name;

    @Bind(R.id.comment)
    public TextView comment;

    @Bind(R.id.time)
    public TextView time;

    public RevivalChatViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
