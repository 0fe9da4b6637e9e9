/*
 * Binds the tutorial screen's pager, page indicator and background image from the inflated layout
 * onto the activity's fields, and clears them again on unbind. Each view is looked up as required
 * by its id and cast to the field's type.
 */
package com.miladex.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miladex.R;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity$$ViewBinder<T extends TutorialActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binding runs first, so inherited fields are set before this class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.img_background, "field 'background'");
    target.background = finder.castView(view, R.id.img_background, "field 'background'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views.
    target.viewPager = null;
    target.indicator = null;
    target.background = null;
  }
}
