/*
 * Holds one filter row's container, image and name views, which ButterKnife.bind fills from the
 * row view in the constructor.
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

public class FiltersViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.container) public RelativeLayout container;
  @Bind(R.id.image_filter) public ImageView imageFilter;
  @Bind(R.id.name_filter) public TextView nameFilter;

  public FiltersViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
