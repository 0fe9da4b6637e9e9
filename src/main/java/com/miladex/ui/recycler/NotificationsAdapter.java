/*
 * Shows notifications, each with unread highlighting, the first related user's avatar, the elapsed
 * time, a type icon and the text, and can append a progress row for endless scrolling. setData and
 * add insert a placeholder Notification whose type is "endless". getItemViewType maps that type to
 * ENDLESS_TYPE, onCreateViewHolder inflates a progress row for it, and onBindViewHolder leaves
 * that row unbound. A row click builds an Intent through NotificationsManager and passes it to the
 * callback with the notification, while an avatar click asks the callback to open the first user's
 * profile.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.callbacks.OnNotificationCallback;
import com.miladex.entities.Notification;
import com.miladex.notifications.NotificationsManager;
import com.miladex.ui.recycler.viewholders.EndlessProgressViewHolder;
import com.miladex.ui.recycler.viewholders.NotificationViewHolder;
import com.miladex.utils.DateUtils;
import com.miladex.utils.StringUtils;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; onCreateViewHolder treats every code other than NORMAL_TYPE as the progress
     * row.
     */
    private final int NORMAL_TYPE = 1;
    private final int ENDLESS_TYPE = 2;
    /**
     * Must be set through setInfiteScroll before setData or add for a progress placeholder to be
     * appended.
     */
    protected boolean isInfiniteScroll;
    protected List<Notification> items = new ArrayList<>();
    private final Context context;
    private OnNotificationCallback onItemClickListener;

    public NotificationsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnNotificationCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setInfiteScroll(boolean infiteScroll) {
        isInfiniteScroll = infiteScroll;
    }

    /**
     * Stores the caller's list by reference, so the placeholder is added to that list object too.
     * It is added only with infinite scroll on, finish false and at least one item, so 10
     * notifications give 11 rows, the last one a spinner.
     */
    public void setData(List<Notification> items, boolean finish) {
        this.items = items;
        if (isInfiniteScroll && !finish && items.size() > 0) {
            Notification progress = new Notification();
            progress.setType("endless");
            this.items.add(progress);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the new notifications in order to the current list, then a fresh placeholder under
     * the same infinite-scroll and finish conditions, without the size check setData makes.
     */
    public void add(List<Notification> itemsList, boolean finish) {

        for (Notification item : itemsList) {
            items.add(item);
        }
        if (isInfiniteScroll && !finish) {
            Notification progress = new Notification();
            progress.setType("endless");
            items.add(progress);
        }
    }

    /**
     * Removes by index and notifies only that position, so RecyclerView animates a single removal
     * instead of redrawing all rows.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = getLayoutInflater(parent);
        final RecyclerView.ViewHolder holder;

        if (viewType == NORMAL_TYPE) {
            final View v = inflater.inflate(R.layout.row_notifications, parent, false);
            holder = new NotificationViewHolder(v);
        } else {
            final View v = inflater.inflate(R.layout.item_progress, parent, false);
            holder = new EndlessProgressViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // Only notification rows are bound; the progress row has nothing to fill.
        if (parentHolder instanceof NotificationViewHolder) {

            final NotificationViewHolder holder = (NotificationViewHolder) parentHolder;
            final Notification notification = items.get(position);

            // The background is set on every bind, orange_deactivated for unread and white_back
            // for read, so a recycled row never keeps the previous notification's color.
            if(!notification.isReaded()){
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.orange_deactivated));
            }else{
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.white_back));
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new NotificationsManager().getIntentFromNotification(context, notification.getRelationId(), notification.getRelation(), "notifications");
                    // Only the view is repainted as read; the notification's read flag is not
                    // changed here, so a later bind paints from whatever value the callback leaves
                    // in it.
                    holder.container.setBackgroundColor(context.getResources().getColor(R.color.white_back));
                    onItemClickListener.onClick(intent, notification);
                }
            });

            // The first user's large image is used when present; otherwise automatic_revival
            // notifications get a grey circular resource icon and all others the empty-avatar
            // placeholder.
            if (notification.getUserArrayList().size() > 0 && notification.getUserArrayList().get(0).getAvatar() != null && notification.getUserArrayList().get(0).getAvatar().getLarge() != null) {
                ImageUtils.loadImageCircular(context, notification.getUserArrayList().get(0).getAvatar().getLarge(), holder.avatar);
            } else {
                if (notification.getType().equalsIgnoreCase("automatic_revival")) {
                    ImageUtils.loadImageCircularResId(context, R.drawable.ic_facebook_grey, holder.avatar);
                } else {
                    ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
                }
            }

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifications without users have no profile to open
                    if (notification.getUserArrayList().size() > 0) {
                        onItemClickListener.openUserProfile(String.valueOf(notification.getUserArrayList().get(0).getId()));
                    }
                }
            });

            // Elapsed time is written only when positive; at zero or below the time view keeps its
            // current text.
            if(notification.getTimeFromCreation() > 0){
                holder.time.setText(DateUtils.getSinceTimeText(context,notification.getTimeFromCreation()));
            }

            // Types are matched ignoring case, so NEW_COMMENT also selects the comments icon; an
            // empty, null or unknown type falls back to the logo drawable.
            if(!StringUtils.isNullOrEmpty(notification.getType())){
                if(notification.getType().equalsIgnoreCase("reveal_revival")){
                    ImageUtils.loadImageByResourceId(R.drawable.ic_notification_reveal,holder.icon);
                }else if(notification.getType().equalsIgnoreCase("create_revival")){
                    ImageUtils.loadImageByResourceId(R.drawable.ic_new,holder.icon);
                }else if(notification.getType().equalsIgnoreCase("open_revival")){
                    ImageUtils.loadImageByResourceId(R.drawable.ic_seen,holder.icon);
                }else if(notification.getType().equalsIgnoreCase("new_comment")){
                    ImageUtils.loadImageByResourceId(R.drawable.ic_comments,holder.icon);
                }else if(notification.getType().equalsIgnoreCase("new_thanks")){
                    ImageUtils.loadImageByResourceId(R.drawable.ic_thanks,holder.icon);
                }else{
                    ImageUtils.loadImageByResourceId(R.drawable.img_logo_cry_1,holder.icon);
                }
            }else{
                ImageUtils.loadImageByResourceId(R.drawable.img_logo_cry_1,holder.icon);
            }

            holder.name.setText(notification.getText());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Case is ignored, so a type of ENDLESS or Endless also marks a placeholder row.
        return items.get(position).getType().equalsIgnoreCase("endless") ? ENDLESS_TYPE : NORMAL_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Notification> items) {
        this.items = items;
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * Returns the live list, including any progress placeholders, so list indexes match adapter
     * positions.
     */
    public List<Notification> getItems() {
        return items;
    }

}
