/*
 * Holds the views of one revealed revival row, which adds a media image with a play icon and time,
 * comments and thanks counters to the name, date and title found in the pending row. The
 * constructor binds all eleven from itemView.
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

public class RevealedRevivalViewHolder extends RecyclerView.ViewHolder {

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
     * media and mediaPlay are distinct ImageViews from distinct ids.
     */
    @Bind(R.id.media)
    public ImageView media;

    @Bind(R.id.media_play)
    public ImageView mediaPlay;

    /**
     * time is separate from date and has its own id.
     */
    @Bind(R.id.time)
    public TextView time;

    @Bind(R.id.comments)
    public TextView comments;

    @Bind(R.id.thanks)
    public TextView thanks;

    public RevealedRevivalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
