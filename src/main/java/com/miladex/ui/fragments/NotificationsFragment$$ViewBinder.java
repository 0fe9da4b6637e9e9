/*
 * Looks up the recycler, the empty-state layout and the progress bar in the source by id, casts
 * each to the matching NotificationsFragment field and stores it. findRequiredView fails with the
 * given field description if an id is missing from the layout. unbind nulls the same three fields
 * so the fragment stops holding those views.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class NotificationsFragment$$ViewBinder<T extends NotificationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_timeline, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_timeline, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.progress = null;
  }
}
