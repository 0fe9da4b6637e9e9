/*
 * Looks up the invite screen's views by their IDs and assigns them to the fragment's fields,
 * casting each to its field type. It also makes the Facebook button call the fragment's click
 * method. unbind clears the four fields it set.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class InviteContactsFragment$$ViewBinder<T extends com.miladex.ui.fragments.InviteContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.button_facebook, "field 'facebook' and method 'click'");
    target.facebook = finder.castView(view, R.id.button_facebook, "field 'facebook'");
    // The listener goes on the same view just assigned to facebook, so taps on that button reach
    // target.click().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click();
        }
      });
    view = finder.findRequiredView(source, R.id.stub_results, "field 'emptyChat'");
    // The stub_results view is kept as a ViewStub, which the fragment inflates later only when it
    // needs an empty view.
    target.emptyChat = finder.castView(view, R.id.stub_results, "field 'emptyChat'");
  }

  /**
   * Only the fields are cleared, and the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.facebook = null;
    target.emptyChat = null;
  }
}
