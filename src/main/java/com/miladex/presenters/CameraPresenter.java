/*
 * Contract for the camera screen: load the session user, go home, and upload a new avatar.
 */
package com.miladex.presenters;

import com.miladex.ui.views.CameraView;

import okhttp3.RequestBody;

public interface CameraPresenter extends Presenter {

  void create();

  void setView(CameraView cameraView);

  void navigateToHome();

  void updateAvatar(RequestBody avatar);
}
