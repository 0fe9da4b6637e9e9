/*
 * Wires the five public view fields of an InfluencersViewHolder to views in its item layout, and
 * clears them again. ButterKnife.bind in the holder's constructor locates this binder by the
 * holder's class name plus the $$ViewBinder suffix and calls bind once. unbind sets every field
 * back to null.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class InfluencersViewHolder$$ViewBinder<T extends InfluencersViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source has no view with this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The id is username but the field is user, so the description names the field rather than the
    // id.
    view = finder.findRequiredView(source, R.id.username, "field 'user'");
    target.user = finder.castView(view, R.id.username, "field 'user'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.avatar = null;
    target.name = null;
    target.user = null;
    target.follow = null;
  }
}
