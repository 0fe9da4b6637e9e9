/*
 * Wires the six view fields of an InviteContactsViewHolder to views in its item layout, in field
 * order, and unbind nulls them all. Each lookup runs before its cast, so a missing id fails before
 * any type check for that field.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class InviteContactsViewHolder$$ViewBinder<T extends InviteContactsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // Both info and container are cast to RelativeLayout. castView reports a type mismatch using
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The id username_or_mobile fills the field user, so an error for a missing view is reported
    // against user.
    view = finder.findRequiredView(source, R.id.username_or_mobile, "field 'user'");
    target.user = finder.castView(view, R.id.username_or_mobile, "field 'user'");
    view = finder.findRequiredView(source, R.id.invite, "field 'invite'");
    target.invite = finder.castView(view, R.id.invite, "field 'invite'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.info = null;
    target.avatar = null;
    target.name = null;
    target.user = null;
    target.invite = null;
  }
}
