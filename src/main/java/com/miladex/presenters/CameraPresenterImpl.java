/*
 * Uploads a new avatar for the logged user and navigates home for the camera screen. updateAvatar
 * wraps the single request body as the only item of a UserRequest avatar list and hands it to
 * updateUser, which on success stores the returned user in the session before telling the view;
 * failures go through manageError. create loads the current session user into the user field.
 */
package com.miladex.presenters;

import android.content.Context;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.UpdateUserInteractor;
import com.miladex.interactors.UpdateUserInteractorImpl;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.CameraView;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class CameraPresenterImpl extends BasePresenter implements CameraPresenter {

  private CameraView view;
  private SessionManager sessionManager;
  private UpdateUserInteractor updateUserInteractor;
  private User user;

  /**
   * Builds the real interactor and session manager from the context; the package-private
   * constructor below accepts them for injection.
   */
  public CameraPresenterImpl(CameraView cameraView, Navigator navigator, Context context) {
    this(cameraView, new UpdateUserInteractorImpl(context), navigator,
        new SessionManager(context));
  }

  CameraPresenterImpl(CameraView cameraView, UpdateUserInteractor updateUserInteractor,
      Navigator navigator, SessionManager sessionManager) {
    super(navigator, cameraView);
    this.view = cameraView;
    this.updateUserInteractor = updateUserInteractor;
    this.navigator = navigator;
    this.sessionManager = sessionManager;
  }

  @Override public void create() {
    user = sessionManager.getUserData();
  }

  @Override public void setView(CameraView cameraView) {
    view = cameraView;
  }

  @Override public void navigateToHome() {
    // Navigation is started before the view is told of success.
    navigator.openHomeScreen();
    view.success();
  }

  @Override public void updateAvatar(RequestBody avatar) {
    UserRequest userRequest = new UserRequest();

    ArrayList<RequestBody> arrayList = new ArrayList<>();
    arrayList.add(avatar);
    userRequest.setAvatar(arrayList);

    updateUser(userRequest);
  }

  public void updateUser(UserRequest userRequest) {
    updateUserInteractor.execute(userRequest, new CallBack<ApiResponse<User>>() {
      @Override public void success(ApiResponse<User> userApiResponse) {
        // The session is updated before the view callback, so code reading session data during
        // that callback sees the new avatar.
        sessionManager.storeUserData(userApiResponse.getData());
        view.updateAvatarSuccess(userApiResponse.getData());
      }

      @Override public void failure(Throwable exception) {
        Log.i("revival", "FAIL");
        manageError(exception);
      }
    });
  }
}
