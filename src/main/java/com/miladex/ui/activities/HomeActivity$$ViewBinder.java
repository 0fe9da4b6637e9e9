/*
 * Looks up the required fab view, casts it and stores it in the activity's fab field after the
 * NavDrawerActivity binder has bound its own views; unbind drops that reference after the parent
 * unbind.
 */
package com.miladex.ui.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class HomeActivity$$ViewBinder<T extends com.miladex.ui.activities.HomeActivity> extends com.miladex.ui.activities.NavDrawerActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fab = null;
  }
}
