/*
 * Delegates social authentication to the app repository's authSocial, forwarding the request and
 * callback without inspecting either.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthSocial;
import com.miladex.interactors.requests.SocialRequest;
import com.miladex.repository.AppRepositoryImpl;

public class AuthSocialInteractorImpl implements AuthSocialInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Convenience constructor that builds the repository from a Context.
     */
    public AuthSocialInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Lets package code pass a repository it already holds.
     */
    AuthSocialInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(SocialRequest socialRequest, CallBack<ApiResponse<AuthSocial>> callBack) {
        appRepository.authSocial(socialRequest, callBack);
    }
}
