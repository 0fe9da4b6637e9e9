/*
 * Binds the continue button, the Facebook button and the post-on-Facebook switch of a
 * PostOnFacebookFragment by id. Each gets a DebouncingOnClickListener that calls clickContinue,
 * clickFacebook or clickShowScreen on the fragment. Debouncing drops a rapid repeat click, so a
 * quick double tap runs the handler once. unbind nulls the three view fields.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class PostOnFacebookFragment$$ViewBinder<T extends PostOnFacebookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'clickContinue'");
    target.btn_continue = finder.castView(view, R.id.btn_continue, "field 'btn_continue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickContinue();
      }
    });
    view = finder.findRequiredView(source, R.id.button_facebook, "field 'btn_facebok' and method 'clickFacebook'");
    target.btn_facebok = finder.castView(view, R.id.button_facebook, "field 'btn_facebok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickFacebook();
      }
    });
    // The switch's click, not a checked-state listener, drives clickShowScreen. The fragment
    // therefore keeps its own toggle flag instead of reading isChecked.
    view = finder.findRequiredView(source, R.id.post_on_facebook_switch, "field 'postOnFacebook' and method 'clickShowScreen'");
    target.postOnFacebook = finder.castView(view, R.id.post_on_facebook_switch, "field 'postOnFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickShowScreen();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_continue = null;
    target.btn_facebok = null;
    target.postOnFacebook = null;
  }
}
