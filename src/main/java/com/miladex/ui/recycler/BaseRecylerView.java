/*
 * Base adapter for a list of Revival items that picks one of five row kinds per item from its
 * state and opened flag. getItemViewType and onBindViewHolder run the same decision chain. The
 * first chooses which subclass factory builds the holder, and the second chooses which bind hook
 * fills it, so the two must be changed together. Subclasses supply the ten create and bind hooks,
 * and the list is kept here.
 */
package com.miladex.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.miladex.entities.Revival;

import java.util.Collections;
import java.util.List;

public abstract class BaseRecylerView<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; each code
     * needs a case in both.
     */
    private final int HEADER = 0;
    private final int REVEALED_TYPE = 1;
    private final int PENDING_TYPE = 2;
    private final int CLOSE_TYPE = 3;
    private final int ENDLESS_TYPE = 4;
    /**
     * Starts empty, so getItemCount is 0 until setItems supplies a list.
     */
    protected List<Revival> items = Collections.emptyList();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = null;
        switch (viewType) {
            case HEADER:
                viewHolder = onCreateHeaderViewHolder(parent, viewType);
                break;
            case REVEALED_TYPE:
                viewHolder = onCreateRevealedViewHolder(parent, viewType);
                break;
            case PENDING_TYPE:
                viewHolder = onCreatePendingViewHolder(parent, viewType);
                break;
            case CLOSE_TYPE:
                viewHolder = onCreateCloseViewHolder(parent, viewType);
                break;
            case ENDLESS_TYPE:
                viewHolder = onCreateProgressViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // A header needs both position 0 and a null state; the state checks after it ignore case,
        // so "DELIVERY" also counts as delivery.
        if (position == 0 && items.get(position).getState() == null) {
            onBindHeaderViewHolder(holder, position);
        } else if (items.get(position).getState().equalsIgnoreCase("delivery")) {
            if (items.get(position).isOpened()) {
                onBindRevealedViewHolder(holder, position);
            } else {
                onBindCloseViewHolder(holder, position);
            }
        } else if (items.get(position).getState().equalsIgnoreCase("endless")) {
            onBindProgressViewHolder(holder, position);
        } else {
            onBindPendingViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a non-first item with state "delivery" and isOpened false gives CLOSE_TYPE (3),
        // so onCreateCloseViewHolder builds it and onBindCloseViewHolder fills it. State "endless"
        // gives ENDLESS_TYPE, which uses the progress hooks, and any other state gives
        // PENDING_TYPE.
        return position == 0 && items.get(position).getState() == null ? HEADER :
                items.get(position).getState().equalsIgnoreCase("delivery") ? items.get(position).isOpened() ? REVEALED_TYPE : CLOSE_TYPE :
                        items.get(position).getState().equalsIgnoreCase("endless") ? ENDLESS_TYPE : PENDING_TYPE;
    }

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract VH onCreateRevealedViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRevealedViewHolder(VH holder, int position);

    protected abstract VH onCreatePendingViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindPendingViewHolder(VH holder, int position);

    protected abstract VH onCreateCloseViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCloseViewHolder(VH holder, int position);

    protected abstract VH onCreateProgressViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindProgressViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setItems(List<Revival> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(Revival item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

}
