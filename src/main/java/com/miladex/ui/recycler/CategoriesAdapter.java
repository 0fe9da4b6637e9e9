/*
 * Adapter that shows categories in one row layout, filling an image, an icon, a title and a
 * subtitle from each category. Taps are passed on to a click listener with the category id, and
 * rows come from the list given to setItems.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnCategoryClickListener;
import com.miladex.entities.Category;
import com.miladex.ui.recycler.viewholders.CategoriesViewHolder;
import com.miladex.utils.StringUtils;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesViewHolder> {

    /**
     * Rows in display order; bind reads them by position.
     */
    protected List<Category> items = new ArrayList<>();

    private final Context context;

    private OnCategoryClickListener listener;

    public CategoriesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater(parent).inflate(R.layout.row_category, parent, false);
        return new CategoriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoriesViewHolder holder, final int position) {
        final Category category = items.get(position);
        // Each of the four fields is set only when its value is non-empty; an empty or null value
        // leaves that view untouched.
        if(!StringUtils.isNullOrEmpty(category.getImage())){
            ImageUtils.loadImage(category.getImage(), holder.image);
        }
        if(!StringUtils.isNullOrEmpty(category.getIcon())){
            ImageUtils.loadImage(category.getIcon(), holder.icon);
        }
        if(!StringUtils.isNullOrEmpty(category.getTitle())){
            holder.partOne.setText(category.getTitle());
        }
        if(!StringUtils.isNullOrEmpty(category.getSubtitle())){
            holder.partTwo.setText(category.getSubtitle());
        }
        // A tap first logs a category-open event with the category name and then hands the
        // category id to the listener, so setClickListener must have run before any tap.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.categoryOpen(category.getName());
                listener.onItemClick(category.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setItems(List<Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public void setClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

}
