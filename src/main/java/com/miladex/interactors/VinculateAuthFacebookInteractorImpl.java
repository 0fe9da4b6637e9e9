/*
 * Links a Facebook account as a way to sign in by forwarding the request and callback to
 * AppRepositoryImpl.vinculateAuthFacebook. The boolean result is sent through the callback.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.VinculateAuthFacebookRequest;
import com.miladex.repository.AppRepositoryImpl;

public class VinculateAuthFacebookInteractorImpl implements VinculateAuthFacebookInteractor {

    private AppRepositoryImpl appRepository;

    public VinculateAuthFacebookInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Both constructors end here, so appRepository is set only in this one place.
     */
    VinculateAuthFacebookInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(VinculateAuthFacebookRequest request, final CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.vinculateAuthFacebook(request, callBack);
    }
}
