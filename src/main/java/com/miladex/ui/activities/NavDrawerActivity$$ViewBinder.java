/*
 * Binds the drawer layout, the navigation view and the four share text views from the source into
 * the target activity's fields, after the base binder has bound its own; unbind clears the same
 * fields again.
 */
package com.miladex.ui.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miladex.R;

public class NavDrawerActivity$$ViewBinder<T extends NavDrawerActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The parent binder runs first, so the base activity's views are set before these.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is found by id and then cast to the field's type. The quoted text names the field
    // in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.navigation_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.navigation_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.share_twitter, "field 'shareTwitter'");
    target.shareTwitter = finder.castView(view, R.id.share_twitter, "field 'shareTwitter'");
    view = finder.findRequiredView(source, R.id.share_facebook, "field 'shareFacebook'");
    target.shareFacebook = finder.castView(view, R.id.share_facebook, "field 'shareFacebook'");
    view = finder.findRequiredView(source, R.id.share_wa, "field 'shareWhatsapp'");
    target.shareWhatsapp = finder.castView(view, R.id.share_wa, "field 'shareWhatsapp'");
    view = finder.findRequiredView(source, R.id.share_email, "field 'shareEmail'");
    target.shareEmail = finder.castView(view, R.id.share_email, "field 'shareEmail'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field drops the activity's references to the views once it is unbound.
    target.drawerLayout = null;
    target.navigationView = null;
    target.shareTwitter = null;
    target.shareFacebook = null;
    target.shareWhatsapp = null;
    target.shareEmail = null;
  }
}
