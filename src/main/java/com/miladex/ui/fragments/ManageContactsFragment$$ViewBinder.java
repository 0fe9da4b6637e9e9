/*
 * ButterKnife view binder for ManageContactsFragment. bind looks up each of the four required
 * views in source by ID, casts it to the field's declared type and assigns it, raising an error
 * that names the field when the layout lacks one. unbind nulls the same fields so the fragment
 * stops referencing its views.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class ManageContactsFragment$$ViewBinder<T extends ManageContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    // The empty state view is cast to RelativeLayout, matching the field type.
    view = finder.findRequiredView(source, R.id.empty_manager_contacts, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_manager_contacts, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.invite, "field 'invite'");
    target.invite = finder.castView(view, R.id.invite, "field 'invite'");
  }

  @Override
  public void unbind(T target) {

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;
    target.invite = null;
  }
}
