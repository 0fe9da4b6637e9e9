/*
 * Holds one category row's views: a container, a square image, an icon and two text parts.
 * ButterKnife.bind fills them from the row view in the constructor so an adapter can set them
 * directly.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.widgets.SquareImageView;

public class CategoriesViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.container) public FrameLayout container;
  @Bind(R.id.image) public SquareImageView image;
  @Bind(R.id.icon) public ImageView icon;
  @Bind(R.id.text_part_one) public TextView partOne;
  @Bind(R.id.text_part_two) public TextView partTwo;

  public CategoriesViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
