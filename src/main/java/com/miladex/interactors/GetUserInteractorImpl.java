/*
 * Loads the authenticated user by passing the token and callback to the repository's getUser call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;
import com.miladex.repository.AppRepositoryImpl;

public class GetUserInteractorImpl implements GetUserInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds a repository from the context and chains to the package-private constructor that
     * stores it.
     */
    public GetUserInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    GetUserInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, CallBack<ApiResponse<AuthUser>> callBack) {
        appRepository.getUser(token , callBack);
    }
}
