/*
 * Adapter that lists chat comments, each row showing the author's avatar, display name, comment
 * text and a time label built from the creation time. setItems keeps only activities whose type is
 * "comment", while addItem appends without that check. Tapping an avatar sends the author's id to
 * the listener set through setListener.
 */
package com.miladex.ui.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.miladex.R;
import com.miladex.entities.Activities;
import com.miladex.entities.User;
import com.miladex.ui.recycler.viewholders.RevivalChatViewHolder;
import com.miladex.utils.DateUtils;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RevivalChatViewHolder> {

    private int lastAnimatedPosition = -1;
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    /**
     * Rows in display order, replaced by a new filtered list on each setItems call.
     */
    protected List<Activities> comments = new ArrayList<>();

    private final Context context;

    private OnItemClickListener listener;
    /**
     * Receives avatar taps; it must be set before any avatar is tapped.
     */
    private OnItemClickListener onItemClickListener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RevivalChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater(parent).inflate(R.layout.row_revival_chat, parent, false);
        return new RevivalChatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RevivalChatViewHolder holder, final int position) {
        final Activities activities = comments.get(position);
        final User user = activities.getUser();
        // Uses the large avatar URL when the user has one, otherwise the bundled empty-avatar
        // drawable, so both branches set an image on the reused view.
        if(user.getAvatar() != null && user.getAvatar().getLarge() != null){
            ImageUtils.loadImageCircular(context, user.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }
        // The numeric user id is turned into text with String.valueOf before it reaches the
        // listener.
        setOnClickAvatar(holder.avatar, String.valueOf(user.getId()));
        holder.name.setText(user.getDisplayName());
        holder.comment.setText(activities.getContent().getComment());
        // The time text is built by DateUtils from the context and the activity's time since
        // creation.
        holder.time.setText(DateUtils.getSinceTimeText(context, activities.getTimeFromCreation()));
    }
    private void setOnClickAvatar(ImageView avatar, final String userId) {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.setOnClickAvatar(userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Builds a new list instead of filtering the given one, so the caller's list is left
     * unchanged, and a null argument yields an empty list. Example: activities typed "comment",
     * "like" and "COMMENT" keep the first and third, because the match ignores case.
     */
    public void setItems(List<Activities> items) {
        List<Activities> newItems = new ArrayList<>();
        if(items!=null){
            for(Activities activities : items){
                if(activities.getType().equalsIgnoreCase("comment")){
                    newItems.add(activities);
                }
            }
        }
        comments = newItems;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list with no type check and redraws all rows.
     */
    public void addItem(Activities activities) {
        comments.add(activities);
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) return;

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(200);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0).alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    /**
     * Callback for avatar taps; the id is the author's user id as a string.
     */
    public interface OnItemClickListener{
        void setOnClickAvatar(String id);
    }
}
