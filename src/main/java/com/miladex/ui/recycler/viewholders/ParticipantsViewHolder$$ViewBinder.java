/*
 * Wires container and avatar of a ParticipantsViewHolder from the item view, and nulls both in
 * unbind. A missing or wrongly typed view throws during bind.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class ParticipantsViewHolder$$ViewBinder<T extends ParticipantsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container must be a RelativeLayout in the layout, or castView throws.
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.avatar = null;
  }
}
