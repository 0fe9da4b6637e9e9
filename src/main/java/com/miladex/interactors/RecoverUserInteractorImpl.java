/*
 * Recovers a user by forwarding the UserRequest and callback to the repository's recoverUser call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.repository.AppRepositoryImpl;

public class RecoverUserInteractorImpl implements RecoverUserInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Creates the repository from the context and delegates to the package-private constructor
     * that stores it.
     */
    public RecoverUserInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    RecoverUserInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(UserRequest user , CallBack<ApiResponse<User>> callBack) {
        appRepository.recoverUser(user , callBack);
    }
}
