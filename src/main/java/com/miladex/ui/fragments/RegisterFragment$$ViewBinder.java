/*
 * Binds the username, password and birthday text fields, the legal-conditions text and the next
 * button of a RegisterFragment by id. Only the birthday field gets a click listener here, a
 * debouncing one that calls clickDatepicker. The fragment sets the next button's click handler
 * itself. unbind nulls all five fields.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'userName'");
    target.userName = finder.castView(view, R.id.username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.date_picker, "field 'datePicker' and method 'clickDatepicker'");
    target.datePicker = finder.castView(view, R.id.date_picker, "field 'datePicker'");
    // The fragment's onFocusChange also opens the date picker. Debouncing stops a quick double tap
    // from calling clickDatepicker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickDatepicker();
      }
    });
    view = finder.findRequiredView(source, R.id.text_legal_conditions, "field 'legalDescription'");
    target.legalDescription = finder.castView(view, R.id.text_legal_conditions, "field 'legalDescription'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  @Override public void unbind(T target) {
    target.userName = null;
    target.password = null;
    target.datePicker = null;
    target.legalDescription = null;
    target.next = null;
  }
}
