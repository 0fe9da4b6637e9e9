/*
 * Shows the avatars of selected phone contacts, each row sliding and fading in when it is first
 * bound. addItem toggles a contact in the shared items list and redraws every row.
 * runEnterAnimation uses the highest animated position and a lock flag so that each row animates
 * at most once, and no row animates after the first animation ends.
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

import com.miladex.R;
import com.miladex.entities.ContactUserPhone;
import com.miladex.ui.recycler.viewholders.ContactSelectedViewHolder;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelectedAdapter extends RecyclerView.Adapter<ContactSelectedViewHolder> {

    protected List<ContactUserPhone> items = new ArrayList<>();
    private final Context context;
    /**
     * Highest position whose enter animation has started; -1 means none yet, so position 0
     * qualifies.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set when any enter animation ends and never cleared here, so no row animates after that.
     */
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;

    public ContactsSelectedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ContactSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = getLayoutInflater(parent).inflate(R.layout.row_contact_phone_selected, parent, false);
        return new ContactSelectedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactSelectedViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        final ContactUserPhone contactUserPhone = items.get(position);
        if (contactUserPhone.getAvatar() != null && contactUserPhone.getAvatar().getLarge() != null) {
            ImageUtils.loadImageCircular(context, contactUserPhone.getAvatar().getLarge(), holder.avatar);
        } else {
            ImageUtils.loadImageByResourceId(R.drawable.ic_avatar_empty, holder.avatar);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ContactUserPhone> items) {
        // Keeps a reference to the caller's list, so addItem and removeItem later change that same
        // list object.
        this.items = items;
    }

    /**
     * Works as a toggle: a contact already in the list, matched with equals, is removed instead of
     * added twice, and every row is redrawn either way.
     */
    public void addItem(ContactUserPhone item) {
        if (items.contains(item)) {
            removeItem(item);
        } else {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void removeItem(ContactUserPhone item) {
        items.remove(item);
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public List<ContactUserPhone> getItemsList() {
        return items;
    }

    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) {
            return;
        }
        // Rows at or below the furthest animated position skip the effect, so scrolling back does
        // not replay it; after rows 0 to 2 have animated, rebinding row 1 does nothing.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationX(200);
            view.setAlpha(0.f);
            view.animate()
                    .translationX(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? position * 20 : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }
}
