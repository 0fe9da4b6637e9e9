/*
 * Holds a selected contact's container and avatar views, which ButterKnife.bind fills from the row
 * view in the constructor.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class ContactSelectedViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.container) public RelativeLayout container;
  @Bind(R.id.avatar) public ImageView avatar;

  public ContactSelectedViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
