/*
 * Connects each of the seven view fields of a ChatFragment to the view with the matching id in a
 * source, and disconnects them again. bind looks up each id as a required view through the
 * ButterKnife Finder and casts it to the type of the field it fills. unbind later sets those same
 * fields back to null. The quoted field names are passed with each lookup so the finder can name
 * the field in its messages.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class ChatFragment$$ViewBinder<T extends com.miladex.ui.fragments.ChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view by id and then casts it to the field's declared type, so a
   * missing id or a view of the wrong type stops the binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.send_box, "field 'sendBox'");
    target.sendBox = finder.castView(view, R.id.send_box, "field 'sendBox'");
    view = finder.findRequiredView(source, R.id.participants_recycler, "field 'participantsRecycler'");
    target.participantsRecycler = finder.castView(view, R.id.participants_recycler, "field 'participantsRecycler'");
    view = finder.findRequiredView(source, R.id.chat_recycler, "field 'chatRecycler'");
    target.chatRecycler = finder.castView(view, R.id.chat_recycler, "field 'chatRecycler'");
    view = finder.findRequiredView(source, R.id.write_message, "field 'comment'");
    target.comment = finder.castView(view, R.id.write_message, "field 'comment'");
    view = finder.findRequiredView(source, R.id.send_comment, "field 'sendComment'");
    target.sendComment = finder.castView(view, R.id.send_comment, "field 'sendComment'");
    view = finder.findRequiredView(source, R.id.stub_no_comments, "field 'emptyChat'");
    target.emptyChat = finder.castView(view, R.id.stub_no_comments, "field 'emptyChat'");
  }

  /**
   * Clears exactly the seven fields that bind assigned, so the target keeps no view references
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.sendBox = null;
    target.participantsRecycler = null;
    target.chatRecycler = null;
    target.comment = null;
    target.sendComment = null;
    target.emptyChat = null;
  }
}
