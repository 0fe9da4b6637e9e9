/*
 * Binds MainActivity's views after the BaseActivity binder. Each of the seven views is looked up
 * as required and cast into its field. The sign-up, sign-in and Facebook buttons also get click
 * listeners that call the matching activity method. unbind nulls all seven fields after the parent
 * unbind.
 */
package com.miladex.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;
import com.miladex.ui.widgets.CustomTextureView;

public class MainActivity$$ViewBinder<T extends com.miladex.ui.activities.MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding it was.
    view = finder.findRequiredView(source, R.id.sign_up, "field 'btn_sign_up' and method 'clickSignUp'");
    target.btn_sign_up = finder.castView(view, R.id.sign_up, "field 'btn_sign_up'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive within the same
    // frame, so a fast double tap calls clickSignUp once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSignUp();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_in, "field 'btn_sign_in' and method 'clickSignIn'");
    target.btn_sign_in = finder.castView(view, R.id.sign_in, "field 'btn_sign_in'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSignIn();
        }
      });
    // videoView, playVideo, containerLogo and simpleProgress get no listener here; MainActivity
    // sets its own listeners on playVideo and videoView in setUpVideo.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.button_facebook, "field 'btn_facebook' and method 'clickFacebook'");
    target.btn_facebook = finder.castView(view, R.id.button_facebook, "field 'btn_facebook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.play_video, "field 'playVideo'");
    target.playVideo = finder.castView(view, R.id.play_video, "field 'playVideo'");
    view = finder.findRequiredView(source, R.id.container_logo, "field 'containerLogo'");
    target.containerLogo = finder.castView(view, R.id.container_logo, "field 'containerLogo'");
    view = finder.findRequiredView(source, R.id.simple_progress, "field 'simpleProgress'");
    target.simpleProgress = finder.castView(view, R.id.simple_progress, "field 'simpleProgress'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.btn_sign_up = null;
    target.btn_sign_in = null;
    target.videoView = null;
    target.btn_facebook = null;
    target.playVideo = null;
    target.containerLogo = null;
    target.simpleProgress = null;
  }
}
