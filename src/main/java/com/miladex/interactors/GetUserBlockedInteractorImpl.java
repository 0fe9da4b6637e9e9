/*
 * Looks up blocked users by passing the token and callback to the repository's getUsersBlocked
 * call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.repository.AppRepositoryImpl;

import java.util.ArrayList;

public class GetUserBlockedInteractorImpl implements GetUserBlockedInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Creates its repository from the context, then delegates to the package-private constructor
     * so the field is set in one place.
     */
    public GetUserBlockedInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    GetUserBlockedInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, CallBack<ApiResponse<ArrayList<User>>> callBack) {
        appRepository.getUsersBlocked(token, callBack);
    }
}
