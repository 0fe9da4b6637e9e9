/*
 * Sends a revival invitation by passing the request and callback unchanged to the repository's
 * inviteToRevival call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.InviteToRevivalRequest;
import com.miladex.repository.AppRepositoryImpl;

public class InviteToRevivalInteractorImpl implements InviteToRevivalInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds a repository from the context and chains to the package-private constructor that
     * stores it.
     */
    public InviteToRevivalInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    InviteToRevivalInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(InviteToRevivalRequest inviteToRevival, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.inviteToRevival(inviteToRevival , callBack);
    }
}
