/*
 * Looks up each view HomeFragment needs by its ID in the inflated layout, casts it to the field's
 * type and assigns it, so the four fields are set once binding finishes. unbind clears the same
 * fields so the fragment no longer holds its views.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class HomeFragment$$ViewBinder<T extends com.miladex.ui.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_timeline, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_timeline, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.rect, "field 'rect'");
    // The rect field is declared as a plain View, so the found view is assigned directly without a
    // cast.
    target.rect = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Sets exactly the fields that bind assigned back to null, one for each.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.rect = null;
    target.progress = null;
  }
}
