/*
 * Connects the five view fields of a CodeFragment to views in its inflated layout and clears them
 * again. bind looks each id up in the source and casts the view to the field's type, failing if a
 * view is absent, with the quoted field name used in the error; unbind nulls the same five fields.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class CodeFragment$$ViewBinder<T extends CodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so the first missing id stops binding and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.code_number, "field 'codeNumber'");
    target.codeNumber = finder.castView(view, R.id.code_number, "field 'codeNumber'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.icon_password, "field 'imageViewPass'");
    target.imageViewPass = finder.castView(view, R.id.icon_password, "field 'imageViewPass'");
    view = finder.findRequiredView(source, R.id.reset_password_text, "field 'resetPasswordInfo'");
    target.resetPasswordInfo = finder.castView(view, R.id.reset_password_text, "field 'resetPasswordInfo'");
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
  }

  @Override public void unbind(T target) {
    target.codeNumber = null;
    target.newPassword = null;
    target.imageViewPass = null;
    target.resetPasswordInfo = null;
    target.register = null;
  }
}
