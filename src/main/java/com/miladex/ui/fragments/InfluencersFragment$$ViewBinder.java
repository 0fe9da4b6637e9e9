/*
 * Finds the influencers list by its ID, casts it to a RecyclerView and assigns it to the
 * fragment's field. unbind clears that field again.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class InfluencersFragment$$ViewBinder<T extends com.miladex.ui.fragments.InfluencersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.influencers_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.influencers_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
