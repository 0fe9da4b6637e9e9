/*
 * Sends a user's feedback (email, subject and message) to the backend along with the session
 * token, and drives the view's loading indicator and success display. The public constructor
 * builds default collaborators from an Activity, while the package-private one takes them
 * directly, so tests or callers can supply their own interactor, session and navigator. execute
 * builds the request, shows loading and hands the interactor a callback. Both outcomes hide
 * loading, and failures go to the inherited manageError.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.FeedbackInteractor;
import com.miladex.interactors.FeedbackInteractorImpl;
import com.miladex.interactors.requests.FeedbackRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.FeedbackView;

public class FeedbackPresenterImpl extends BasePresenter
        implements FeedbackPresenter {



    private FeedbackView view;
    private FeedbackInteractor useCase;
    private SessionManager sessionManager;
    private Navigator navigator;

    public FeedbackPresenterImpl(FeedbackView view, Activity context) {
        this(view, new FeedbackInteractorImpl(context), new SessionManager(context), new Navigator(context));
    }

    /**
     * Package-private constructor that receives every collaborator. It also passes the navigator
     * and view to BasePresenter, which handles failures through manageError.
     */
    FeedbackPresenterImpl(FeedbackView view, FeedbackInteractor useCase, SessionManager sessionManager,
                          Navigator navigator) {
        super(navigator, view);
        this.view = view;
        this.useCase = useCase;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
    }

    @Override
    public void create() {

    }

    @Override
    public void setView(FeedbackView view) {

    }

    @Override
    public void execute(String email, String subject, String message) {

        // The token is read from the session when execute is called, so feedback is sent with
        // whatever token is stored at that moment.
        FeedbackRequest request = new FeedbackRequest();
        request.setToken(sessionManager.getToken());
        request.setMail(email);
        request.setSubject(subject);
        request.setMessage(message);

        view.showLoading();

        useCase.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
                view.hideLoading();

                Log.i("revival", "SUCCESS");
                // view.success runs only when the data is non-null and true. A null or false
                // result leaves the screen with just the loading indicator hidden. The null check
                // comes first so the Boolean is never unboxed while null.
                if(result.getData() != null){
                    if(result.getData()) {
                        view.success();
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
