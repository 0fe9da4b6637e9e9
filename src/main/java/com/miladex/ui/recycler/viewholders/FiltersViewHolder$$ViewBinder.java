/*
 * Connects a FiltersViewHolder's container, image and name fields to views found by id. bind casts
 * each view to its field's type, and unbind clears all three.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class FiltersViewHolder$$ViewBinder<T extends com.miladex.ui.recycler.viewholders.FiltersViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // The image_filter and name_filter ids map to imageFilter and nameFilter.
    view = finder.findRequiredView(source, R.id.image_filter, "field 'imageFilter'");
    target.imageFilter = finder.castView(view, R.id.image_filter, "field 'imageFilter'");
    view = finder.findRequiredView(source, R.id.name_filter, "field 'nameFilter'");
    target.nameFilter = finder.castView(view, R.id.name_filter, "field 'nameFilter'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.imageFilter = null;
    target.nameFilter = null;
  }
}
