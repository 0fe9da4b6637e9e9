/*
 * Drives a revival's comment screen. execute posts a comment built from the session token, revival
 * id and text, and updateChat reloads the revival so the view can redraw the chat. Both show
 * loading before the call and hide it in both callbacks, sending failures through manageError.
 * Opening a profile skips the logged user, invitations go through the Navigator, and share reports
 * are sent with no reaction to the outcome. The public constructor creates every collaborator, its
 * own Navigator included, from the activity.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.Activities;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.entities.RevivalResponse;
import com.miladex.interactors.CallbackShareInteractor;
import com.miladex.interactors.CallbackShareInteractorImpl;
import com.miladex.interactors.ChatInteractor;
import com.miladex.interactors.ChatInteractorImpl;
import com.miladex.interactors.RevivalInteractor;
import com.miladex.interactors.RevivalInteractorImpl;
import com.miladex.interactors.requests.CallbackShareRequest;
import com.miladex.interactors.requests.ChatRequest;
import com.miladex.interactors.requests.RevivalRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.ChatView;

/**
 * ChatPresenter implementation.
 */
public class ChatPresenterImpl extends BasePresenter implements ChatPresenter {

  private ChatView view;
  private ChatInteractor chatInteractor;
  private RevivalInteractor revivalInteractor;
  private SessionManager sessionManager;
  private CallbackShareInteractor callbackShareInteractor;

  public ChatPresenterImpl(ChatView view, Activity context) {
    this(view, new ChatInteractorImpl(context), new RevivalInteractorImpl(context),
        new SessionManager(context), new CallbackShareInteractorImpl(context),
        new Navigator(context));
  }

  /**
   * Takes every collaborator as an argument so they can be injected.
   */
  ChatPresenterImpl(ChatView view, ChatInteractor chatInteractor,
      RevivalInteractor revivalInteractor, SessionManager sessionManager,
      CallbackShareInteractor callbackShareInteractor, Navigator navigator) {
    super(navigator, view);
    this.view = view;
    this.chatInteractor = chatInteractor;
    this.revivalInteractor = revivalInteractor;
    this.sessionManager = sessionManager;
    this.callbackShareInteractor = callbackShareInteractor;
    this.navigator = navigator;
  }

  @Override public void create() {

  }

  /**
   * The comment request carries the session token, so a user must be logged in for it to
   * authenticate.
   */
  @Override public void execute(String revivalId, String comment) {
    ChatRequest chatRequest = new ChatRequest();
    chatRequest.setToken(sessionManager.getToken());
    chatRequest.setRevivalId(revivalId);
    chatRequest.setComment(comment);

    view.showLoading();
    chatInteractor.execute(chatRequest, new CallBack<ApiResponse<Activities>>() {
      @Override public void success(ApiResponse<Activities> result) {
        view.hideLoading();
        // The view receives the activity data returned for the posted comment.
        view.success(result.getData());
        Log.i("revival", "SUCCESS");
      }

      @Override public void failure(Throwable exception) {
        view.hideLoading();
        Log.i("revival", "FAIL");
        manageError(exception);
      }
    });
  }

  @Override public void updateChat(String revivalId) {

    RevivalRequest revivalRequest = new RevivalRequest();
    revivalRequest.setToken(sessionManager.getToken());
    revivalRequest.setRevivalId(revivalId);
    revivalRequest.setSelf(true);

    view.showLoading();
    revivalInteractor.execute(revivalRequest, new CallBack<ApiResponse<RevivalResponse>>() {
      @Override public void success(ApiResponse<RevivalResponse> result) {
        Log.i("revival", "SUCCESS");
        view.hideLoading();
        // The view gets the revival unwrapped from the response data.
        view.updateChat(result.getData().getRevival());
      }

      @Override public void failure(Throwable exception) {
        Log.i("revival", "FAIL");
        view.hideLoading();
        manageError(exception);
      }
    });
  }

  /**
   * Empty: the view is fixed at construction.
   */
  @Override public void setView(ChatView chatView) {

  }

  @Override public void openUserProfile(String userId) {
    // The logged user's numeric id is compared as a string, ignoring case, so one's own profile is
    // never opened from the chat.
    if (!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(userId)) {
      navigator.openUserProfileScreen(userId);
    }
  }

  @Override public void inviteToRevival(Revival revival) {
    navigator.openInviteToRevival(revival);
  }

  /**
   * The numeric id is sent as a string and the social name as given; no token is set on this
   * request.
   */
  @Override public void sendCallBackShareParams(String social, int id) {
    CallbackShareRequest request = new CallbackShareRequest();
    request.setSocial(social);
    request.setId(String.valueOf(id));

    callbackShareInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
      // Both callbacks are empty: a failed share report is neither shown nor routed to
      // manageError.
      @Override public void success(ApiResponse<Boolean> response) {
      }

      @Override public void failure(Throwable exception) {
      }
    });
  }
}
