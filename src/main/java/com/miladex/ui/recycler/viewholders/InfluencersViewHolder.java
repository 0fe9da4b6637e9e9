/*
 * Holds the views of one influencer row so a RecyclerView can reuse the row without looking its
 * children up again. The constructor fills every @Bind field from the item view, so all five are
 * non-null once the holder exists.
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

public class InfluencersViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    public RelativeLayout container;

    @Bind(R.id.avatar)
    public ImageView avatar;

    @Bind(R.id.name)
    public TextView name;

    @Bind(R.id.username)
    public TextView user;

    @Bind(R.id.follow)
    public Button follow;

    /**
     * itemView must contain all five ids, or the bind call throws before the holder is usable.
     */
    public InfluencersViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
