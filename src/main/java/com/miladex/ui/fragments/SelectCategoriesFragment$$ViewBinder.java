/*
 * Binds the category grid RecyclerView and the progress bar of a SelectCategoriesFragment by id,
 * casting each to its field type. Both views are required, so a layout lacking either id fails at
 * bind time. unbind sets both fields back to null.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.miladex.R;

public class SelectCategoriesFragment$$ViewBinder<T extends SelectCategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_grid, "field 'recyclerGrid'");
    target.recyclerGrid = finder.castView(view, R.id.recycler_grid, "field 'recyclerGrid'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerGrid = null;
    target.progressBar = null;
  }
}
