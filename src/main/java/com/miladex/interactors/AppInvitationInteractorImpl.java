/*
 * Requests the app invitation from the repository for the given token; unlike most interactors
 * here, the callback gets a bare String, not an ApiResponse.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.repository.AppRepositoryImpl;

public class AppInvitationInteractorImpl implements AppInvitationInteractor {

    private AppRepositoryImpl appRepository;

    public AppInvitationInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private; accepts an existing repository.
     */
    AppInvitationInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(String token, CallBack<String> callBack) {
        appRepository.getAppInvitation(token, callBack);
    }
}
