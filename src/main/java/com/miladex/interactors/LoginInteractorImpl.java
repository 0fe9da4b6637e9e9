/*
 * Logs in by forwarding the LoginRequest and callback to the repository's login call; execute
 * returns nothing itself.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.LoginResponse;
import com.miladex.interactors.requests.LoginRequest;
import com.miladex.repository.AppRepositoryImpl;

public class LoginInteractorImpl implements LoginInteractor {

    private AppRepositoryImpl appRepository;

    public LoginInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Package-private constructor for a prebuilt repository, reached after the public one creates
     * it from a context.
     */
    LoginInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(LoginRequest login , CallBack<ApiResponse<LoginResponse>> callBack) {
        appRepository.login(login , callBack);
    }
}
