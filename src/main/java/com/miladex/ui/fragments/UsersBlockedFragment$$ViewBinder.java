/*
 * Looks up the three views UsersBlockedFragment binds in the given source, casts each to its
 * field's type and assigns it, then clears the same fields on unbind. Each lookup carries a label
 * that names the field it fills.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class UsersBlockedFragment$$ViewBinder<T extends UsersBlockedFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.empty_user_blocked, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_user_blocked, "field 'emptyView'");
  }

  /**
   * Nulls every field bound above so the fragment stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
