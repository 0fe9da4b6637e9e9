/*
 * Deletes the user's account using the session token. Separately, openSuggest logs the user out
 * before showing the suggestion screen. execute shows loading, and both the success and failure
 * paths hide it again. Only a response whose data is true counts as a successful deletion.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.DeleteAccountInteractor;
import com.miladex.interactors.DeleteAccountInteractorImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.DeleteAccountView;

public class DeleteAccountPresenterImpl extends BasePresenter implements DeleteAccountPresenter {

    private DeleteAccountView view;
    private DeleteAccountInteractor deleteAccountInteractor;
    private Navigator navigator;
    private SessionManager sessionManager;

    public DeleteAccountPresenterImpl(DeleteAccountView view, Activity activity) {
        this(view, new DeleteAccountInteractorImpl(activity), new SessionManager(activity), new Navigator(activity));
    }

    DeleteAccountPresenterImpl(DeleteAccountView view,
                               DeleteAccountInteractor deleteAccountInteractor,
                               SessionManager sessionManager,
                               Navigator navigator) {
        super(navigator, view);
        this.view = view;
        this.deleteAccountInteractor = deleteAccountInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
    }

    @Override
    public void create() {

    }

    @Override
    public void setView(DeleteAccountView view) {
        this.view = view;
    }

    @Override
    public void openSuggest() {
        // Logout runs before navigation, so the suggestion screen opens with the session already
        // cleared.
        closeSession();
        navigator.openSuggestScreen();
    }

    private void closeSession() {
        sessionManager.logout();
    }


    @Override
    public void execute() {
        String token = sessionManager.getToken();
        view.showLoading();
        deleteAccountInteractor.execute(token, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> response) {
                view.hideLoading();
                // A null response, null data or false all end with loading hidden and nothing more
                // shown. For example, data of false calls neither success nor an error.
                if (response != null && response.getData() != null && response.getData()) {
                    view.success();
                }
            }

            @Override
            public void failure(Throwable error) {
                Log.i("revival", "FAIL");
                view.hideLoading();
                manageError(error);
            }
        });
    }

}
