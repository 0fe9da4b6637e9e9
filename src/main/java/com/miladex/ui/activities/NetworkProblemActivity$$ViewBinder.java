/*
 * Binds the retry button of the network-problem screen to its activity and sends taps on it to
 * clickRetry. Unbind clears the field so the activity no longer holds the view.
 */
package com.miladex.ui.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class NetworkProblemActivity$$ViewBinder<T extends NetworkProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'clickRetry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap calls clickRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRetry();
      }
    });
  }

  @Override public void unbind(T target) {
    target.retry = null;
  }
}
