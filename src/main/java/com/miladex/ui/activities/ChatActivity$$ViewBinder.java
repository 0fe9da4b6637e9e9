/*
 * Connects ChatActivity's fragment container field after the base binder runs, failing with the
 * field name if the view is missing from the layout, and clears it on unbind.
 */
package com.miladex.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class ChatActivity$$ViewBinder<T extends com.miladex.ui.activities.ChatActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragments_container, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragments_container, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.frameLayout = null;
  }
}
