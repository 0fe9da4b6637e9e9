/*
 * Connects a ContactViewHolder's six fields to its row layout. bind finds each required id under
 * source and casts it to the field's type, and unbind nulls those same fields.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class ContactViewHolder$$ViewBinder<T extends ContactViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The username_or_mobile id is bound to the field named user.
    view = finder.findRequiredView(source, R.id.username_or_mobile, "field 'user'");
    target.user = finder.castView(view, R.id.username_or_mobile, "field 'user'");
    // The check_contact id is bound to checkBox; a missing id fails with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.check_contact, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_contact, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.info = null;
    target.avatar = null;
    target.name = null;
    target.user = null;
    target.checkBox = null;
  }
}
