/*
 * Connects a CloseRevivalViewHolder's seven fields to its row layout. bind looks up each id under
 * source and casts the view to the field's type, and unbind sets every one of those fields back to
 * null.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class CloseRevivalViewHolder$$ViewBinder<T extends com.miladex.ui.recycler.viewholders.CloseRevivalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids fails with the quoted field
    // description.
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
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = finder.castView(view, R.id.open, "field 'open'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields that bind set, in the same order.
    target.container = null;
    target.info = null;
    target.avatar = null;
    target.name = null;
    target.date = null;
    target.title = null;
    target.open = null;
  }
}
