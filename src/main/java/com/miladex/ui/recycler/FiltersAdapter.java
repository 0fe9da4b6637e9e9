/*
 * Lists image filters, each row showing a preview bitmap with its filter applied and the filter's
 * name, with selection marked by the image background. Selection is stored on each Filter object:
 * a click flips that flag and repaints the row, a bind reads the flag back, and the click listener
 * then receives the filter.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.callbacks.OnFiltersClickListener;
import com.miladex.entities.Filter;
import com.miladex.ui.recycler.viewholders.FiltersViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersViewHolder> {

    protected List<Filter> items = new ArrayList<>();
    private final Context context;
    private OnFiltersClickListener onItemClickListener;

    public FiltersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FiltersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = getLayoutInflater(parent).inflate(R.layout.row_filters, parent, false);
        return new FiltersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FiltersViewHolder holder, int position) {
        final Filter filter = items.get(position);
        // The preview is requested from the filter's GPU image each time the row is bound.
        holder.imageFilter.setImageBitmap(filter.getGpuImage().getBitmapWithFilterApplied());
        holder.nameFilter.setText(filter.getName());
        // A recycled row shows this filter's own selection, not the last one it held.
        holder.imageFilter.setBackgroundResource(filter.isSelected()
                ? R.drawable.background_selected_filter : R.drawable.background_unselected_filter);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is repainted before the listener runs, so the listener already sees the
                // filter's new selection state; setOnItemClickListener must have been called
                // before any click.
                changeColor(holder, filter);
                onItemClickListener.onItemClick(filter);
            }
        });
    }

    /**
     * Flips only this filter's flag and background, leaving other filters as they are, so several
     * can be selected at once.
     */
    private void changeColor(FiltersViewHolder holder, Filter filter) {
        if (filter.isSelected()) {
            filter.setSelected(false);
            holder.imageFilter.setBackgroundResource(R.drawable.background_unselected_filter);
        } else {
            filter.setSelected(true);
            holder.imageFilter.setBackgroundResource(R.drawable.background_selected_filter);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Filter> items) {
        this.items = items;
        // Redraws all rows, and because each bind reads isSelected, every row shows the selection
        // stored in the new list.
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public void setOnItemClickListener(OnFiltersClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
