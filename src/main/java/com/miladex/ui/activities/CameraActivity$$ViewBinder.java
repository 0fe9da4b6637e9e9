/*
 * Connects CameraActivity's view fields to the views in its layout and routes taps on six of those
 * views to the activity's click methods. bind fills the base class's fields first and then this
 * class's own, searching the given source through the Finder. unbind later clears the same fields,
 * again after the base class has cleared its own.
 */
package com.miladex.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so fields declared higher up are set before these; unbind below
    // keeps the same order by calling super.unbind first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails bind with the quoted description in its message when the id is
    // absent, so every id listed here must exist in the layout; castView then converts the found
    // View to the field's declared type.
    view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.camera, "field 'cameraView'");
    view = finder.findRequiredView(source, R.id.layout_new_pic, "field 'newMedia'");
    target.newMedia = finder.castView(view, R.id.layout_new_pic, "field 'newMedia'");
    view = finder.findRequiredView(source, R.id.layout_preview_pic, "field 'previewMedia'");
    target.previewMedia = finder.castView(view, R.id.layout_preview_pic, "field 'previewMedia'");
    view = finder.findRequiredView(source, R.id.button_gallery, "field 'galleryButton' and method 'onClickGallery'");
    target.galleryButton = finder.castView(view, R.id.button_gallery, "field 'galleryButton'");
    // The listener goes on the found view, the same object just stored in galleryButton.
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap starts the gallery flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.button_change_camera, "field 'changeCameraButton' and method 'onClickChangeCamera'");
    target.changeCameraButton = finder.castView(view, R.id.button_change_camera, "field 'changeCameraButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChangeCamera();
      }
    });
    // takeMediaButton gets no click listener here, because CameraActivity registers itself as its
    // touch listener in initCamera and chooses between photo and video by how long the press
    // lasts.
    view = finder.findRequiredView(source, R.id.button_take, "field 'takeMediaButton'");
    target.takeMediaButton = finder.castView(view, R.id.button_take, "field 'takeMediaButton'");
    view = finder.findRequiredView(source, R.id.button_accept, "field 'acceptButton' and method 'onClickAccept'");
    target.acceptButton = finder.castView(view, R.id.button_accept, "field 'acceptButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    view = finder.findRequiredView(source, R.id.button_repeat, "field 'rejectButton' and method 'onClickRepeat'");
    target.rejectButton = finder.castView(view, R.id.button_repeat, "field 'rejectButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
    // progressBar, cameraInfo and recyclerView are only stored, because the activity drives their
    // visibility from its own show methods.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.button_change_flash, "field 'changeFlash' and method 'onClickChangeFlash'");
    target.changeFlash = finder.castView(view, R.id.button_change_flash, "field 'changeFlash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChangeFlash();
      }
    });
    view = finder.findRequiredView(source, R.id.button_remove_screen, "field 'removeScreen' and method 'onClickRemoveScreen'");
    target.removeScreen = finder.castView(view, R.id.button_remove_screen, "field 'removeScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRemoveScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_info, "field 'cameraInfo'");
    target.cameraInfo = finder.castView(view, R.id.camera_info, "field 'cameraInfo'");
    view = finder.findRequiredView(source, R.id.recycler_filters, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_filters, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field releases the activity's references to the views once they are unbound;
    // the list matches the fields bound above one for one.
    target.cameraView = null;
    target.newMedia = null;
    target.previewMedia = null;
    target.galleryButton = null;
    target.changeCameraButton = null;
    target.takeMediaButton = null;
    target.acceptButton = null;
    target.rejectButton = null;
    target.progressBar = null;
    target.changeFlash = null;
    target.removeScreen = null;
    target.cameraInfo = null;
    target.recyclerView = null;
  }
}
