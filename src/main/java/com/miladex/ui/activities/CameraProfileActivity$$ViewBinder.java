/*
 * Connects the camera activity's views to its fields and click handlers, after the base activity's
 * binder has run. Each view is looked up once by id and cast to the field's type. Five buttons
 * also get click listeners that call the matching activity method. Unbinding clears every field
 * set here, so the activity no longer holds these views.
 */
package com.miladex.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class CameraProfileActivity$$ViewBinder<T extends com.miladex.ui.activities.CameraProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own fields first, so they are ready before anything in this
    // subclass is touched.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.camera, "field 'cameraView'");
    view = finder.findRequiredView(source, R.id.layout_new_pic, "field 'newMedia'");
    target.newMedia = finder.castView(view, R.id.layout_new_pic, "field 'newMedia'");
    view = finder.findRequiredView(source, R.id.layout_preview_pic, "field 'previewMedia'");
    target.previewMedia = finder.castView(view, R.id.layout_preview_pic, "field 'previewMedia'");
    // The same found view is used both for the field and for the click listener, so the button and
    // its handler can never point at different views.
    view = finder.findRequiredView(source, R.id.button_gallery, "field 'galleryButton' and method 'onClickGallery'");
    target.galleryButton = finder.castView(view, R.id.button_gallery, "field 'galleryButton'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap runs onClickGallery once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClickGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.button_change_camera, "field 'changeCameraButton' and method 'onClickChangeCamera'");
    target.changeCameraButton = finder.castView(view, R.id.button_change_camera, "field 'changeCameraButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClickChangeCamera();
        }
      });
    // The shutter button's handler also disables the button, which adds a second guard against
    // taking two pictures at once.
    view = finder.findRequiredView(source, R.id.button_take, "field 'iTakeMediaButton' and method 'onClickTake'");
    target.iTakeMediaButton = finder.castView(view, R.id.button_take, "field 'iTakeMediaButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClickTake();
        }
      });
    view = finder.findRequiredView(source, R.id.button_accept, "field 'iAcceptButton' and method 'onClickAccept'");
    target.iAcceptButton = finder.castView(view, R.id.button_accept, "field 'iAcceptButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClickAccept();
        }
      });
    view = finder.findRequiredView(source, R.id.button_repeat, "field 'iRejectButton' and method 'onClickRepeat'");
    target.iRejectButton = finder.castView(view, R.id.button_repeat, "field 'iRejectButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClickRepeat();
        }
      });
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  /**
   * The base fields are cleared first, then each field bound above is set to null, so the views
   * can be freed while the activity object lives on.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.cameraView = null;
    target.newMedia = null;
    target.previewMedia = null;
    target.galleryButton = null;
    target.changeCameraButton = null;
    target.iTakeMediaButton = null;
    target.iAcceptButton = null;
    target.iRejectButton = null;
    target.progressBar = null;
  }
}
