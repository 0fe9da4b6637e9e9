/*
 * Looks up the album screen's four views by id in the given source and stores them in the
 * fragment's fields. unbind clears those same fields, so the fragment holds no view references
 * afterwards.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miladex.R;

public class AlbumFragment$$ViewBinder<T extends AlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, and castView
    // checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_timeline, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_timeline, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.rect, "field 'rect'");
    // rect is declared as a plain View, so it is stored without a cast.
    target.rect = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.rect = null;
    target.progress = null;
  }
}
