/*
 * Connects a CategoriesViewHolder's five view fields to its row layout. bind finds each id under
 * source and casts the view to the field's declared type, and unbind clears the same fields.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class CategoriesViewHolder$$ViewBinder<T extends com.miladex.ui.recycler.viewholders.CategoriesViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * target is the holder and source is the row view it was given to ButterKnife.bind with.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the row
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text_part_one, "field 'partOne'");
    target.partOne = finder.castView(view, R.id.text_part_one, "field 'partOne'");
    view = finder.findRequiredView(source, R.id.text_part_two, "field 'partTwo'");
    target.partTwo = finder.castView(view, R.id.text_part_two, "field 'partTwo'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.image = null;
    target.icon = null;
    target.partOne = null;
    target.partTwo = null;
  }
}
