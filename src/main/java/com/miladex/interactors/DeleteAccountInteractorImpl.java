/*
 * Requests account deletion by passing the token and callback to the repository's deleteAccount,
 * with no confirmation step or checks in between.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.repository.AppRepositoryImpl;

public class DeleteAccountInteractorImpl implements DeleteAccountInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds its own repository from the Context.
     */
    public DeleteAccountInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private injection of an existing repository.
     */
    DeleteAccountInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.deleteAccount(token, callBack);
    }
}
