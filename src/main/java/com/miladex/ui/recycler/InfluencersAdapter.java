/*
 * Lists users with an avatar, display name, handle and follow button, and reports profile opens
 * and follow changes to the listener given to setClickListener. The followed flag on each User is
 * read by bind to label the button and flipped by a button click, so the label stays right when
 * rows are rebound.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.callbacks.OnItemInfluencerClickListener;
import com.miladex.entities.User;
import com.miladex.ui.recycler.viewholders.InfluencersViewHolder;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class InfluencersAdapter extends RecyclerView.Adapter<InfluencersViewHolder> {

    protected List<User> items = new ArrayList<>();
    private OnItemInfluencerClickListener listener;
    private final Context context;

    public InfluencersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public InfluencersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = getLayoutInflater(parent).inflate(R.layout.row_influencers, parent, false);
        return new InfluencersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final InfluencersViewHolder holder, final int position) {
        final User influencer = items.get(position);

        // Falls back to the empty-avatar drawable when the user has no avatar or no large image
        // URL.
        if (influencer.getAvatar() != null && influencer.getAvatar().getLarge() != null) {
            ImageUtils.loadImageCircular(context, influencer.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is sent as a string; the listener must be set before any click.
                listener.openUserProfile(String.valueOf(influencer.getId()));
            }
        });

        holder.name.setText(influencer.getDisplayName());

        // The handle gets a leading @, so user name abc shows as @abc; when the name is null the
        // text view is left unchanged.
        if (influencer.getUserName() != null) {
            holder.user.setText("@" + influencer.getUserName());
        }

        if(influencer.isFollowed()){
            holder.follow.setText(context.getString(R.string.influencers_button_unfollow));
        }else{
            holder.follow.setText(context.getString(R.string.influencers_button_follow));
        }

        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at click time, not bind time, so repeated taps alternate: the
                // label switches, the flag flips, then onUnfollow or onFollow gets the id.
                if(influencer.isFollowed()){
                    holder.follow.setText(context.getString(R.string.influencers_button_follow));
                    influencer.setFollowed(false);
                    listener.onUnfollow(String.valueOf(influencer.getId()));
                }else{
                    holder.follow.setText(context.getString(R.string.influencers_button_unfollow));
                    influencer.setFollowed(true);
                    listener.onFollow(String.valueOf(influencer.getId()));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<User> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list setItems last stored, which is the caller's own list object once
     * setItems has run.
     */
    public void addItem(User item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public void setClickListener(OnItemInfluencerClickListener listener) {
        this.listener = listener;
    }
}
