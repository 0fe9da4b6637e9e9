/*
 * Binds the change-name screen's input field and button by id, and sends clicks on that button to
 * the fragment's change method.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class ChangeNameFragment$$ViewBinder<T extends ChangeNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.change_name, "field 'changeName' and method 'change'");
    target.changeName = finder.castView(view, R.id.change_name, "field 'changeName'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap calls change once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener stays set on the button view itself.
   */
  @Override public void unbind(T target) {
    target.inputName = null;
    target.changeName = null;
  }
}
