/*
 * Binds the contact list, next button and progress bar of a SelectContactsFragment after the
 * parent binder has bound its own views, and sets those three fields back to null on unbind.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class SelectContactsFragment$$ViewBinder<T extends SelectContactsFragment> extends CreateRevivalCommonFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds its views first. Each findRequiredView below fails with the quoted field
    // description if the id is not present in the source.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.contact_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.contact_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.next = null;
    target.progressBar = null;
  }
}
