/*
 * Wires a ChatRevivalFragment to its layout for ButterKnife. bind finds fifteen views by resource
 * id in the source and stores each one, cast to the field's type, in the matching package-visible
 * field of the target. It then attaches click listeners to four share buttons that call the
 * target's btnFacebook, btnTwitter, btnRevival and btnOther methods. unbind clears only the
 * fifteen fields, so the click listeners stay on their views. Each lookup carries a string naming
 * the field or method that needed the view, for the error raised when the lookup fails.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class ChatRevivalFragment$$ViewBinder<T extends com.miladex.ui.fragments.ChatRevivalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws rather than returning null when the id is absent from the source,
    // so a layout missing any of these ids stops binding at that view. The same local view is
    // reused for every lookup.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // castView casts to the field's declared type, so an id on a view of another class fails here.
    // For example, write_message must be an EditText to fill comment.
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.send_box, "field 'sendBox'");
    target.sendBox = finder.castView(view, R.id.send_box, "field 'sendBox'");
    view = finder.findRequiredView(source, R.id.chat_recycler, "field 'chatRecycler'");
    target.chatRecycler = finder.castView(view, R.id.chat_recycler, "field 'chatRecycler'");
    view = finder.findRequiredView(source, R.id.write_message, "field 'comment'");
    target.comment = finder.castView(view, R.id.write_message, "field 'comment'");
    view = finder.findRequiredView(source, R.id.send_comment, "field 'sendComment'");
    target.sendComment = finder.castView(view, R.id.send_comment, "field 'sendComment'");
    view = finder.findRequiredView(source, R.id.stub_no_comments, "field 'emptyChat'");
    target.emptyChat = finder.castView(view, R.id.stub_no_comments, "field 'emptyChat'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.title_info, "field 'titleInfo'");
    target.titleInfo = finder.castView(view, R.id.title_info, "field 'titleInfo'");
    view = finder.findRequiredView(source, R.id.date_info, "field 'dateInfo'");
    target.dateInfo = finder.castView(view, R.id.date_info, "field 'dateInfo'");
    view = finder.findRequiredView(source, R.id.date_info_time, "field 'timeInfo'");
    target.timeInfo = finder.castView(view, R.id.date_info_time, "field 'timeInfo'");
    view = finder.findRequiredView(source, R.id.container_share, "field 'containerShare'");
    target.containerShare = finder.castView(view, R.id.container_share, "field 'containerShare'");
    view = finder.findRequiredView(source, R.id.check_share_fb, "field 'checkFb'");
    target.checkFb = finder.castView(view, R.id.check_share_fb, "field 'checkFb'");
    view = finder.findRequiredView(source, R.id.check_share_tw, "field 'checkTw'");
    target.checkTw = finder.castView(view, R.id.check_share_tw, "field 'checkTw'");
    view = finder.findRequiredView(source, R.id.check_share_revival, "field 'checkRevival'");
    target.checkRevival = finder.castView(view, R.id.check_share_revival, "field 'checkRevival'");
    view = finder.findRequiredView(source, R.id.check_share_other, "field 'checkOther'");
    target.checkOther = finder.castView(view, R.id.check_share_other, "field 'checkOther'");
    // The four buttons are looked up only to attach listeners and are not kept in fields, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_facebook, "method 'btnFacebook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_twitter, "method 'btnTwitter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnTwitter();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_revival, "method 'btnRevival'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnRevival();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_other, "method 'btnOther'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnOther();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // After nulling, any call into the fragment that touches these fields finds null views.
    target.container = null;
    target.sendBox = null;
    target.chatRecycler = null;
    target.comment = null;
    target.sendComment = null;
    target.emptyChat = null;
    target.progressBar = null;
    target.titleInfo = null;
    target.dateInfo = null;
    target.timeInfo = null;
    target.containerShare = null;
    target.checkFb = null;
    target.checkTw = null;
    target.checkRevival = null;
    target.checkOther = null;
  }
}
