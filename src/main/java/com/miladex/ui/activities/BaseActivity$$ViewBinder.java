/*
 * Fills BaseActivity's toolbar, loader and content-root fields from a view source by id. The
 * toolbar and loader lookups are optional and leave the field null when the id is absent, while
 * the android.R.id.content lookup is required. unbind sets all three fields back to null.
 */
package com.miladex.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findOptionalView(source, R.id.loader, null);
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, android.R.id.content, "field 'rootView'");
    target.rootView = finder.castView(view, android.R.id.content, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.loader = null;
    target.rootView = null;
  }
}
