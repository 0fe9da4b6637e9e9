/*
 * Binds the account deletion screen. bind finds the delete and cancel buttons and the crying logo
 * image by id, stores them in the fragment's fields, and routes button clicks to the fragment's
 * delete and cancel methods; unbind nulls the three fields.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class DeleteAccountFragment$$ViewBinder<T extends com.miladex.ui.fragments.DeleteAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Throws with the quoted description if the layout lacks this id; the debouncing listener
    // ignores a repeated tap delivered before the first has been handled.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.img_logo_cry, "field 'logoCry'");
    target.logoCry = finder.castView(view, R.id.img_logo_cry, "field 'logoCry'");
  }

  @Override public void unbind(T target) {

    target.delete = null;
    target.cancel = null;
    target.logoCry = null;
  }
}
