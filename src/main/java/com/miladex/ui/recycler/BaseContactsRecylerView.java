/*
 * Base adapter for contact rows that works in one of two modes, INVITE or MANAGER, set for the
 * whole list by setType rather than per item. getItemViewType turns the mode into a view type.
 * onCreateViewHolder sends that type to the subclass's invite or manager factory. onBindViewHolder
 * sends the stored mode to the matching bind hook.
 */
package com.miladex.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.miladex.entities.ContactUserPhone;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContactsRecylerView<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int INVITE = 0;
    public static final int MANAGER = 1;

    /**
     * Replaced by reference in setItems; subclasses read rows from it by position.
     */
    public List<ContactUserPhone> items = new ArrayList<>();

    /**
     * Starts at 0, which equals INVITE, so rows are built in invite mode until setType says
     * otherwise.
     */
    private int type;

    public void setType(int type){
        this.type = type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = null;
        switch (viewType) {
            case INVITE:
                viewHolder = onCreateInviteViewHolder(parent, viewType);
                break;
            case MANAGER:
                viewHolder = onCreateManagerViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Branches on the stored mode rather than the holder's view type; getItemViewType reads
        // the same field, so create and bind choose the same branch.
        switch (type) {
            case INVITE:
                onBindInviteViewHolder(holder, position);
                break;
            case MANAGER:
                onBindManagerViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any mode other than INVITE, for example 5, yields MANAGER, so only the two types handled
        // in onCreateViewHolder are produced.
        int type = MANAGER;
        switch (this.type){
            case INVITE:
                type = INVITE;
                break;
        }
        return type;
    }

    protected abstract VH onCreateInviteViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindInviteViewHolder(VH holder, int position);

    protected abstract VH onCreateManagerViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindManagerViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ContactUserPhone> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(ContactUserPhone item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

}
