/*
 * Binds the splash logo image once the parent has bound the base activity's views. Unbind releases
 * the base views first, then clears logo.
 */
package com.miladex.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miladex.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.logo = null;
  }
}
