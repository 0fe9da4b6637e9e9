/*
 * Forwards a RevivalRequest and callback to the repository's deleteRevival; the request type is
 * the shared RevivalRequest rather than a delete-specific class.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.RevivalRequest;
import com.miladex.repository.AppRepositoryImpl;

public class DeleteRevivalInteractorImpl implements DeleteRevivalInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Constructs a fresh repository from this Context.
     */
    public DeleteRevivalInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private constructor for a supplied repository.
     */
    DeleteRevivalInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(RevivalRequest deleteRevivalRequest, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.deleteRevival(deleteRevivalRequest, callBack);
    }
}
