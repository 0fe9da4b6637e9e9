/*
 * Binds the two new-password fields and the change button of the change-password screen by id, and
 * sends clicks on that button to the fragment's change method.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_password_new, "field 'passwordNew'");
    target.passwordNew = finder.castView(view, R.id.input_password_new, "field 'passwordNew'");
    view = finder.findRequiredView(source, R.id.input_password_new_again, "field 'passwordNewAgain'");
    target.passwordNewAgain = finder.castView(view, R.id.input_password_new_again, "field 'passwordNewAgain'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'changePass' and method 'change'");
    target.changePass = finder.castView(view, R.id.change_password, "field 'changePass'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap calls change once rather than returning a result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.passwordNew = null;
    target.passwordNewAgain = null;
    target.changePass = null;
  }
}
