/*
 * Loads the logged user's paginated revival timeline into an AlbumView and routes taps through the
 * Navigator. getData keeps the next-page cursor between calls, so repeated calls page forward and
 * refresh=true starts over from the first page; failures go to BasePresenter.manageError. The
 * public constructor builds the interactor from the activity and keeps the activity for the
 * revival screen transition.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.Revival;
import com.miladex.entities.TimeLineResponse;
import com.miladex.interactors.AlbumInteractor;
import com.miladex.interactors.AlbumInteractorImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.AlbumView;

/**
 * AlbumPresenter implementation.
 */
public class AlbumPresenterImpl extends BasePresenter implements AlbumPresenter {

  private Activity activity;
  private AlbumView view;
  private AlbumInteractor albumInteractor;
  private SessionManager sessionManager;
  /**
   * Null asks for the first page; after a response it holds the server's next-page value, which is
   * null once nothing remains.
   */
  private String nextPage = null;
  private boolean firstLoad = true;

  /**
   * Takes an injected interactor and does not set activity, which only the public constructor
   * stores.
   */
  AlbumPresenterImpl(AlbumView view, AlbumInteractor albumInteractor, Navigator navigator,
      Context context) {
    super(navigator, view);
    this.view = view;
    this.navigator = navigator;
    this.albumInteractor = albumInteractor;
    sessionManager = new SessionManager(context);
  }

  public AlbumPresenterImpl(AlbumView view, Navigator navigator,
      Activity activity) {
    this(view, new AlbumInteractorImpl(activity), navigator, activity);
    this.activity = activity;
  }

  /**
   * Empty: the view is fixed at construction.
   */
  @Override public void setView(AlbumView albumView) {

  }

  /**
   * Get the timline data from the logged user.
   */
  @Override public void getData(boolean showLoading, boolean refresh) {
    final String token = sessionManager.getToken();

    if (showLoading) {
      view.showLoading();
    }

    if (refresh) {
      nextPage = null;
    }

    // The request uses the cursor as it stands now; the callback then overwrites it with the next
    // one.
    albumInteractor.execute(token, nextPage, new CallBack<ApiResponsePaginated<TimeLineResponse>>() {
      @Override public void success(ApiResponsePaginated<TimeLineResponse> response) {
        view.hideLoading();
        if (response != null) {
          Log.i("revival", "RESPONSE: " + response.toString());
        } else {
          Log.i("revival", "RESPONSE error server");
        }

        // A null response or one without data still calls setAllRevivals, with an empty
        // TimeLineResponse, and leaves the cursor and the all-loaded flag unchanged.
        if (response != null && response.getData() != null) {

          // For example a next page of "2" makes the following call ask for page 2 and reports
          // more data; null reports all data loaded.
          nextPage = response.getPagination().getNextPage();
          if (nextPage == null) {
            view.allDataLoaded(true);
          } else {
            view.allDataLoaded(false);
          }
          view.setAllRevivals(response.getData(), refresh);
        } else {
          view.setAllRevivals(new TimeLineResponse(), refresh);
        }
      }

      @Override public void failure(Throwable exception) {
        view.hideLoading();
        manageError(exception);
      }
    });
  }

  /**
   * A "pending" state, in any case, opens the chat screen; any other state opens the revival with
   * referer "memories" and the tapped image for the transition.
   */
  @Override public void onClickItem(View v, Revival viewModel, ImageView sharedImageView) {
    if (viewModel.getState().equalsIgnoreCase("pending")) {
      navigator.openRevivalChatRevivalScreen(viewModel);
    } else {
      navigator.openRevivalScreen(activity, sharedImageView, viewModel, "memories");
    }
  }

  @Override public void openProfile(String userId) {
    // The logged user's numeric id is turned into a string and compared ignoring case, so tapping
    // one's own avatar does nothing.
    if (!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(userId)) {
      navigator.openUserProfileScreen(userId);
    }
  }
}
