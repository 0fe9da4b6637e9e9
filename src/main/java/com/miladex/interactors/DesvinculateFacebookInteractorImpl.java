/*
 * Passes the token and callback to the repository's desvinculateFacebook, leaving all work and the
 * Boolean result to the repository.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.repository.AppRepositoryImpl;

public class DesvinculateFacebookInteractorImpl implements DesvinculateFacebookInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds its own repository from the Context.
     */
    public DesvinculateFacebookInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private; accepts an existing repository.
     */
    DesvinculateFacebookInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(String token, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.desvinculateFacebook(token, callBack);
    }
}
