/*
 * Loads a list of users for an influencers screen, and follows or unfollows one of them. Three
 * separate interactors do this work, and each request carries the session token. Results come back
 * through anonymous callbacks that read the view field when they run. execute shows and hides the
 * loading indicator around the list fetch, while follow and unfollow report only success and never
 * touch loading. Failures from every call go to the inherited manageError.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.InfluencersFollowInteractor;
import com.miladex.interactors.InfluencersFollowInteractorImpl;
import com.miladex.interactors.InfluencersInteractor;
import com.miladex.interactors.InfluencersInteractorImpl;
import com.miladex.interactors.InfluencersUnFollowInteractorImpl;
import com.miladex.interactors.InfluencersUnfollowInteractor;
import com.miladex.interactors.requests.InfluencersRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.InfluencersView;

import java.util.List;

public class InfluencersPresenterImpl extends BasePresenter
        implements InfluencersPresenter {

    private InfluencersView view;
    private InfluencersInteractor interactor;
    private InfluencersFollowInteractor influencersFollowInteractor;
    private InfluencersUnfollowInteractor influencersUnfollowInteractor;
    private SessionManager sessionManager;
    private Navigator navigator;

    /**
     * Public constructor that builds the default list, follow and unfollow interactors, the
     * session manager and the navigator from the Activity, then delegates to the injecting
     * constructor.
     */
    public InfluencersPresenterImpl(InfluencersView view, Activity context) {
        this(view, new InfluencersInteractorImpl(context),  new InfluencersFollowInteractorImpl(context),   new InfluencersUnFollowInteractorImpl(context), new SessionManager(context), new Navigator(context));
    }

    InfluencersPresenterImpl(InfluencersView view, InfluencersInteractor interactor,
                            InfluencersFollowInteractor influencersFollowInteractor,
                            InfluencersUnfollowInteractor influencersUnfollowInteractor,
                            SessionManager sessionManager,
                            Navigator navigator) {
        super(navigator, view);
        this.view = view;
        this.interactor = interactor;
        this.influencersFollowInteractor = influencersFollowInteractor;
        this.influencersUnfollowInteractor = influencersUnfollowInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
    }

    /**
     * Replaces the view used by later callbacks, including callbacks still pending, because they
     * read the field rather than a captured copy.
     */
    @Override
    public void setView(InfluencersView view) {
        this.view = view;
    }

    @Override
    public void follow(String influencerId) {
        InfluencersRequest request = new InfluencersRequest();
        request.setToken(sessionManager.getToken());

            // The influencer id goes into the same request type that unfollow uses, and the token
            // is taken from the session at call time.
            request.setUserId(influencerId);


        influencersFollowInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {

                Log.i("revival", "SUCCESS");
                // The response body is not inspected, so any successful call counts as followed.
                view.followSucess();
            }

            @Override
            public void failure(Throwable exception) {

                Log.i("revival", "FAIL");
                manageError(exception);
            }

        });
    }

    @Override
    public void unfollow(String influencerId) {
        InfluencersRequest request = new InfluencersRequest();
        request.setToken(sessionManager.getToken());
        request.setUserId(influencerId);

        influencersUnfollowInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {

                Log.i("revival", "SUCCESS");
                // As with follow, any successful response triggers unfollowSucess regardless of
                // its data.
                view.unfollowSucess();
            }

            @Override
            public void failure(Throwable exception) {

                Log.i("revival", "FAIL");
                manageError(exception);
            }

        });
    }

    @Override
    public void openUserProfile(String userId) {

        // The comparison is a case-insensitive string match against the signed-in user's id. For
        // example, own id 42 and userId "42" are equal, so nothing opens; any other id opens that
        // profile.
        if (!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(userId)) {
            navigator.openUserProfileScreen(userId);
        }
    }


    @Override
    public void execute() {
        String token = sessionManager.getToken();
        view.showLoading();

        interactor.execute(token, new CallBack<ApiResponse<List<User>>>() {
            @Override
            public void success(ApiResponse<List<User>> result) {
                Log.i("revival", "SUCCESS");
                view.hideLoading();
                // A null result or null data hides loading without updating the list. A non-null
                // list, even an empty one, is passed to the view.
                if (result != null) {
                    if (result.getData() != null) {
                        view.success(result.getData());
                    }
                }
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                Log.i("revival", "FAIL");
                manageError(exception);
            }
        });
    }




}
