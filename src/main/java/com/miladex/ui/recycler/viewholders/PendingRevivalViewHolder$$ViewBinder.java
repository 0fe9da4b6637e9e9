/*
 * Wires the eight view fields of a PendingRevivalViewHolder, including a circular progress view
 * and a share image, and unbind nulls them all. Lookups run in field order, and the first id that
 * is missing stops the bind with an exception.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class PendingRevivalViewHolder$$ViewBinder<T extends PendingRevivalViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // date and title are TextViews here; if the layout declares a different type for either id,
    // castView throws.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // castView casts to the field's declared type, CircleProgressView from the
    // at.grabner.circleprogress library, so the layout must use that widget for donut_progress.
    view = finder.findRequiredView(source, R.id.donut_progress, "field 'donutProgress'");
    target.donutProgress = finder.castView(view, R.id.donut_progress, "field 'donutProgress'");
    // img_share fills imgShare; the description uses the camel-case field name.
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's hold on the views, so a later use of any field after
    // unbind sees null.
    target.container = null;
    target.info = null;
    target.avatar = null;
    target.name = null;
    target.date = null;
    target.title = null;
    target.donutProgress = null;
    target.imgShare = null;
  }
}
