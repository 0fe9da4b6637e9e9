/*
 * ButterKnife view binder for InviteToRevivalFragment. bind first lets the parent binder fill the
 * inherited CreateRevivalCommonFragment fields, then looks up each required view in source by ID,
 * casts it to the field's declared type and assigns it. unbind clears the parent's fields first
 * and then these four.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.miladex.R;

public class InviteToRevivalFragment$$ViewBinder<T extends InviteToRevivalFragment> extends CreateRevivalCommonFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView raises an error that names the quoted field when the layout lacks the ID,
    // so a layout without any one of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.contact_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.contact_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.next_background, "field 'nextBackground'");
    target.nextBackground = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.next = null;
    target.nextBackground = null;
    target.progressBar = null;
  }
}
