/*
 * Finds the five views VerificationFragment needs by id in the source: the country spinner, prefix
 * label, number field, info text and next button. Each one is cast to its field's type and
 * assigned. unbind clears all five fields.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miladex.R;

public class VerificationFragment$$ViewBinder<T extends VerificationFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.countries, "field 'countries'");
    target.countries = finder.castView(view, R.id.countries, "field 'countries'");
    view = finder.findRequiredView(source, R.id.prefix_number, "field 'prefixNumber'");
    target.prefixNumber = finder.castView(view, R.id.prefix_number, "field 'prefixNumber'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
    target.textInfo = finder.castView(view, R.id.text_info, "field 'textInfo'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  /**
   * Clears every bound field so the fragment no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.countries = null;
    target.prefixNumber = null;
    target.mobileNumber = null;
    target.textInfo = null;
    target.next = null;
  }
}
