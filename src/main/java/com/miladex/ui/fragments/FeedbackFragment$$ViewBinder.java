/*
 * Binds the feedback form. bind stores the email, subject and message inputs and the send button
 * in the fragment's fields, throwing if any id is missing, and sends debounced taps on send to
 * onCLick; unbind clears all four fields.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class FeedbackFragment$$ViewBinder<T extends com.miladex.ui.fragments.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // Only the send button gets a click handler; the three inputs are bound as fields so their
    // text can be read.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onCLick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLick();
      }
    });
  }

  @Override public void unbind(T target) {

    target.email = null;
    target.subject = null;
    target.message = null;
    target.send = null;
  }
}
