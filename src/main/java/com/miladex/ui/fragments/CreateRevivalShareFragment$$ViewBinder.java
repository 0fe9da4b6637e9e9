/*
 * Connects the share screen's fragment to its layout. bind looks up each required view by id in
 * source, casts it into the matching field of target, and attaches click handlers for the send
 * button and the four share buttons. unbind clears those same fields. Both methods first defer to
 * the parent screen's binder, so the inherited fields are handled before the ones specific to this
 * screen.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class CreateRevivalShareFragment$$ViewBinder<T extends com.miladex.ui.fragments.CreateRevivalShareFragment> extends com.miladex.ui.fragments.CreateRevivalCommonFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binder first so the fields the fragment inherits are set before this
    // screen's own views; a missing inherited view fails here before any field below is touched.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error; castView then fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.next, "field 'send' and method 'onCLick'");
    target.send = finder.castView(view, R.id.next, "field 'send'");
    // The debouncing listener drops a second click delivered before the first has been handled, so
    // a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_facebook, "field 'btnFacebook' and method 'btnFacebook'");
    target.btnFacebook = finder.castView(view, R.id.btn_facebook, "field 'btnFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_twitter, "field 'btnTwitter' and method 'btnTwitter'");
    target.btnTwitter = finder.castView(view, R.id.btn_twitter, "field 'btnTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_revival, "field 'btnRevival' and method 'btnRevival'");
    target.btnRevival = finder.castView(view, R.id.btn_revival, "field 'btnRevival'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnRevival();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'btnOther'");
    target.btnOther = finder.castView(view, R.id.btn_other, "field 'btnOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOther();
      }
    });
    // The check marks, texts and progress bar are bound as fields only; nothing here reacts to
    // their clicks.
    view = finder.findRequiredView(source, R.id.check_share_fb, "field 'checkFb'");
    target.checkFb = finder.castView(view, R.id.check_share_fb, "field 'checkFb'");
    view = finder.findRequiredView(source, R.id.check_share_tw, "field 'checkTw'");
    target.checkTw = finder.castView(view, R.id.check_share_tw, "field 'checkTw'");
    view = finder.findRequiredView(source, R.id.check_share_revival, "field 'checkRevival'");
    target.checkRevival = finder.castView(view, R.id.check_share_revival, "field 'checkRevival'");
    view = finder.findRequiredView(source, R.id.check_share_other, "field 'checkOther'");
    target.checkOther = finder.castView(view, R.id.check_share_other, "field 'checkOther'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
    target.textInfo = finder.castView(view, R.id.text_info, "field 'textInfo'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    // Clears the inherited fields through the parent binder, then this screen's own, so the
    // fragment holds no view references after unbinding.
    super.unbind(target);

    target.send = null;
    target.btnFacebook = null;
    target.btnTwitter = null;
    target.btnRevival = null;
    target.btnOther = null;
    target.checkFb = null;
    target.checkTw = null;
    target.checkRevival = null;
    target.checkOther = null;
    target.textInfo = null;
    target.textDate = null;
    target.progress = null;
  }
}
