/*
 * ButterKnife view binder for LoginFragment. bind finds each of the four required views in source
 * by ID, casts it to the field's declared type and assigns it, failing with an error that names
 * the field when one is missing. unbind sets the same fields back to null so the fragment stops
 * holding the views.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miladex.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'userName'");
    target.userName = finder.castView(view, R.id.username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.forget_pass, "field 'forgetPass'");
    target.forgetPass = finder.castView(view, R.id.forget_pass, "field 'forgetPass'");
    view = finder.findRequiredView(source, R.id.log_in, "field 'logIn'");
    target.logIn = finder.castView(view, R.id.log_in, "field 'logIn'");
  }

  @Override
  public void unbind(T target) {

    target.userName = null;
    target.password = null;
    target.forgetPass = null;
    target.logIn = null;
  }
}
