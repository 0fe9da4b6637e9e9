/*
 * Binds an EndlessProgressViewHolder's single progressBar field to the progress_bar view, and
 * unbind clears it.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class EndlessProgressViewHolder$$ViewBinder<T extends com.miladex.ui.recycler.viewholders.EndlessProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
