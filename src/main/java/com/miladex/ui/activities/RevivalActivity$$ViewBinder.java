/*
 * Extends the base activity binder: the parent binds its own views first, then the fragments
 * container is bound to frameLayout. Unbind releases the parent's views before clearing
 * frameLayout.
 */
package com.miladex.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class RevivalActivity$$ViewBinder<T extends RevivalActivity> extends BaseActivity$$ViewBinder<T> {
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
