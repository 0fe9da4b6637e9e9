/*
 * Links a Facebook account by delegating to AppRepositoryImpl.vinculateFacebook, a separate call
 * from vinculateAuthFacebook. The request and callback pass through untouched.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.VinculateFacebookRequest;
import com.miladex.repository.AppRepositoryImpl;

public class VinculateFacebookInteractorImpl implements VinculateFacebookInteractor {

    private AppRepositoryImpl appRepository;

    public VinculateFacebookInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Lets same-package code inject a repository; the public constructor calls this with one built
     * from a Context.
     */
    VinculateFacebookInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(VinculateFacebookRequest vinculateFacebookRequest, final CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.vinculateFacebook(vinculateFacebookRequest, callBack);
    }
}
