/*
 * Connects a SettingsFragment to its layout. Four views are stored into fields, and twelve views
 * get click listeners that call the matching fragment method; the Facebook switch is both stored
 * and clickable. Unbinding only sets the four fields to null and leaves the listeners on the
 * views.
 */
package com.miladex.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

/**
 * Implements ButterKnife.ViewBinder directly, so there is no parent binding to run first.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for each lookup. Each required view fails binding with its
   * quoted description if its id is missing from the source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.revival_version, "field 'revivalVersion'");
    target.revivalVersion = finder.castView(view, R.id.revival_version, "field 'revivalVersion'");
    view = finder.findRequiredView(source, R.id.change_name_value, "field 'nameValue'");
    target.nameValue = finder.castView(view, R.id.change_name_value, "field 'nameValue'");
    view = finder.findRequiredView(source, R.id.change_birth_value, "field 'birthValue'");
    target.birthValue = finder.castView(view, R.id.change_birth_value, "field 'birthValue'");
    // The description names both the field and the method because this one view is stored in
    // automaticRevivalSwitch and also drives automaticRevial.
    view = finder.findRequiredView(source, R.id.automatic_revial_switch, "field 'automaticRevivalSwitch' and method 'automaticRevial'");
    target.automaticRevivalSwitch = finder.castView(view, R.id.automatic_revial_switch, "field 'automaticRevivalSwitch'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled. This applies to every listener in this method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.automaticRevial();
      }
    });
    // From here on, views only get click handlers and are not stored on the target.
    view = finder.findRequiredView(source, R.id.change_photo, "method 'changePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.change_name_container, "method 'changeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeName();
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.change_birth_container, "method 'changeBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "method 'privacyPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = finder.findRequiredView(source, R.id.terms, "method 'terms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.terms();
      }
    });
    view = finder.findRequiredView(source, R.id.sharing_app, "method 'sharingApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sharingApp();
      }
    });
    view = finder.findRequiredView(source, R.id.blocked_users, "method 'blockedUSers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.blockedUSers();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'logoutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logoutApp();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_account, "method 'deleteAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteAccount();
      }
    });
  }

  /**
   * Only fields are cleared. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.revivalVersion = null;
    target.nameValue = null;
    target.birthValue = null;
    target.automaticRevivalSwitch = null;
  }
}
