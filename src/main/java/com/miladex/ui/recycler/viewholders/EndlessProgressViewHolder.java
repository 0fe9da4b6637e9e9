/*
 * Wraps the progress row that TimeLineAdapter inflates from item_progress, exposing its progress
 * bar.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class EndlessProgressViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.progress_bar) public ProgressBar progressBar;

  public EndlessProgressViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}
