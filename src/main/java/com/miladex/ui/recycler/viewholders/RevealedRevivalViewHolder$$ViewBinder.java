/*
 * Wires the eleven view fields of a RevealedRevivalViewHolder: the row container and info block,
 * avatar, text fields, a media image with a play overlay, and time, comments and thanks labels.
 * bind looks up and casts each field in turn, and unbind nulls all eleven. An exception on any
 * lookup leaves the fields before it assigned and the rest null.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class RevealedRevivalViewHolder$$ViewBinder<T extends RevealedRevivalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // media and mediaPlay are both ImageViews, and each must exist in the layout because
    // findRequiredView has no optional path here.
    view = finder.findRequiredView(source, R.id.media, "field 'media'");
    target.media = finder.castView(view, R.id.media, "field 'media'");
    view = finder.findRequiredView(source, R.id.media_play, "field 'mediaPlay'");
    target.mediaPlay = finder.castView(view, R.id.media_play, "field 'mediaPlay'");
    // time, comments and thanks are all cast to TextView.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.comments = finder.castView(view, R.id.comments, "field 'comments'");
    view = finder.findRequiredView(source, R.id.thanks, "field 'thanks'");
    target.thanks = finder.castView(view, R.id.thanks, "field 'thanks'");
  }

  @Override public void unbind(T target) {
    // The order of unbind matches the fields but does not matter, since each line only clears one
    // reference.
    target.container = null;
    target.info = null;
    target.avatar = null;
    target.name = null;
    target.date = null;
    target.title = null;
    target.media = null;
    target.mediaPlay = null;
    target.time = null;
    target.comments = null;
    target.thanks = null;
  }
}
