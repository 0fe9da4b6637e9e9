/*
 * Wraps the header row that TimeLineAdapter creates; it declares no bound fields.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class HeadRevivalViewHolder extends RecyclerView.ViewHolder {
  public HeadRevivalViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
