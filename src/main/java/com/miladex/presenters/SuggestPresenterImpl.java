/*
 * Sends a user's suggestion text through SuggestInteractor and reports view.success() only when
 * the response data is Boolean true. False or null data produces no view call, and failures go to
 * the inherited manageError.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.SuggestInteractor;
import com.miladex.interactors.SuggestInteractorImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.SuggestView;

public class SuggestPresenterImpl extends BasePresenter implements SuggestPresenter {
    private SuggestInteractor useCase;

    private SessionManager sessionManager;
    private SuggestView view;
    private Navigator navigator;

    /**
     * Uses the activity both as the context for the interactor and session, and to build its own
     * Navigator.
     */
    public SuggestPresenterImpl(SuggestView view, Activity context) {
        this(view, new SuggestInteractorImpl(context), new SessionManager(context), new Navigator(context));
    }

    SuggestPresenterImpl(SuggestView view, SuggestInteractor useCase,
                        SessionManager sessionManager, Navigator navigator) {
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
    public void setView(SuggestView view) {

    }

    @Override
    public void execute(String text) {

        useCase.execute(text, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
                Log.i("revival", "SUCCESS");
                // The null check comes before unboxing the Boolean; unboxing null data would throw
                // a NullPointerException.
                if(result.getData() != null && result.getData()) {
                    view.success();
                }
            }

            @Override
            public void failure(Throwable exception) {
                Log.i("revival", "FAIL");
                manageError(exception);
            }
        });
    }

}
