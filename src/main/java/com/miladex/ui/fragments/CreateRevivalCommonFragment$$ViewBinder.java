/*
 * Connects the seven view fields of a CreateRevivalCommonFragment, or of any subclass, to views in
 * its inflated layout. bind looks up each id in the source and casts the view to the field's type,
 * failing with the quoted field name if a view is absent. Any subclass layout must therefore
 * contain all seven ids.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class CreateRevivalCommonFragment$$ViewBinder<T extends CreateRevivalCommonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_background, "field 'background'");
    target.background = finder.castView(view, R.id.image_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.header_content, "field 'headerContent'");
    target.headerContent = finder.castView(view, R.id.header_content, "field 'headerContent'");
    view = finder.findRequiredView(source, R.id.info_header, "field 'infoHeader'");
    target.infoHeader = finder.castView(view, R.id.info_header, "field 'infoHeader'");
    view = finder.findRequiredView(source, R.id.title_info, "field 'titleInfo'");
    target.titleInfo = finder.castView(view, R.id.title_info, "field 'titleInfo'");
    view = finder.findRequiredView(source, R.id.subtitle_info, "field 'subtitleInfo'");
    target.subtitleInfo = finder.castView(view, R.id.subtitle_info, "field 'subtitleInfo'");
    // The recyclerViewHorizontal field is bound to the recycler_view_contacts_selected id, so the
    // layout must use that id for the selected-contacts list.
    view = finder.findRequiredView(source, R.id.recycler_view_contacts_selected, "field 'recyclerViewHorizontal'");
    target.recyclerViewHorizontal = finder.castView(view, R.id.recycler_view_contacts_selected, "field 'recyclerViewHorizontal'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls all seven fields so the fragment keeps no reference to views that are gone.
   */
  @Override public void unbind(T target) {
    target.background = null;
    target.headerContent = null;
    target.infoHeader = null;
    target.titleInfo = null;
    target.subtitleInfo = null;
    target.recyclerViewHorizontal = null;
    target.toolbar = null;
  }
}
