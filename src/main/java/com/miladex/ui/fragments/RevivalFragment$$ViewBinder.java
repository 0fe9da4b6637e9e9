/*
 * Binds the views of the revival screen's layout to the fragment's fields by id, and clears those
 * fields again on unbind. `bind` looks up each id in `source` through the finder. It casts the
 * view to the field's type and, for `container` and `thanks`, attaches a click listener that calls
 * the fragment's `onClickContainer` or `clickThanks`. `unbind` nulls the same eighteen fields, so
 * the fragment keeps no view references once its view is gone. `bind` must run before the fragment
 * reads any of these fields.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;
import com.miladex.ui.views.widgets.MediaView;

public class RevivalFragment$$ViewBinder<T extends RevivalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view from `findRequiredView`
    // to `castView`, and to `setOnClickListener` for the two clickable ids.
    View view;
    // `findRequiredView` throws if the id is absent from `source`. The description string only
    // feeds that error message, and it names both the field and the click method bound to the id.
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'onClickContainer'");
    // `castView` checks the found view against the field's declared type, here a `FrameLayout`,
    // and fails with the same kind of message if the layout uses a different class.
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // A fast double tap on the container therefore toggles the info overlay once instead of
    // showing and hiding it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.media, "field 'media'");
    target.media = finder.castView(view, R.id.media, "field 'media'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.info_options, "field 'infoOptions'");
    target.infoOptions = finder.castView(view, R.id.info_options, "field 'infoOptions'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.thanks_container, "field 'thanksContainer'");
    target.thanksContainer = finder.castView(view, R.id.thanks_container, "field 'thanksContainer'");
    view = finder.findRequiredView(source, R.id.thanks, "field 'thanks' and method 'clickThanks'");
    target.thanks = finder.castView(view, R.id.thanks, "field 'thanks'");
    // The same debouncing applies to thanks. Taps landing in the same frame count as one, so each
    // accepted tap adds exactly one to the fragment's pending thanks count.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThanks();
      }
    });
    view = finder.findRequiredView(source, R.id.users, "field 'users'");
    target.users = finder.castView(view, R.id.users, "field 'users'");
    view = finder.findRequiredView(source, R.id.write_message, "field 'writeMessage'");
    target.writeMessage = finder.castView(view, R.id.write_message, "field 'writeMessage'");
    view = finder.findRequiredView(source, R.id.number_comments, "field 'numberComments'");
    target.numberComments = finder.castView(view, R.id.number_comments, "field 'numberComments'");
    view = finder.findRequiredView(source, R.id.participants_recycler, "field 'participantsRecycler'");
    target.participantsRecycler = finder.castView(view, R.id.participants_recycler, "field 'participantsRecycler'");
    view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.message_container, "field 'messageContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The listeners set in `bind` stay on the views, which are
    // discarded with the fragment's view.
    target.container = null;
    target.toolbar = null;
    target.media = null;
    target.progressBar = null;
    target.info = null;
    target.infoOptions = null;
    target.avatar = null;
    target.name = null;
    target.date = null;
    target.message = null;
    target.time = null;
    target.thanksContainer = null;
    target.thanks = null;
    target.users = null;
    target.writeMessage = null;
    target.numberComments = null;
    target.participantsRecycler = null;
    target.messageContainer = null;
  }
}
