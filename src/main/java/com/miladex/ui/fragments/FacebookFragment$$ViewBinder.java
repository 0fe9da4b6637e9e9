/*
 * Binds the Facebook screen's single button: bind stores the view with id button_facebook in the
 * fragment's login field and forwards debounced taps to clickButtonFacebook, and unbind clears the
 * field.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class FacebookFragment$$ViewBinder<T extends com.miladex.ui.fragments.FacebookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Throws with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.button_facebook, "field 'login' and method 'clickButtonFacebook'");
    target.login = finder.castView(view, R.id.button_facebook, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButtonFacebook();
      }
    });
  }

  @Override public void unbind(T target) {
    target.login = null;
  }
}
