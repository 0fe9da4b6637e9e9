/*
 * Creates a revival by forwarding the CreateRevivalRequest and callback to the repository's
 * createRevival; the add-content interactor uses the same Revival response type.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.interactors.requests.CreateRevivalRequest;
import com.miladex.repository.AppRepositoryImpl;

public class CreateRevivalInteractorImpl implements CreateRevivalInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * New repository per instance, built from the Context.
     */
    public CreateRevivalInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private repository injection.
     */
    CreateRevivalInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(CreateRevivalRequest createRevivalRequest, CallBack<ApiResponse<Revival>> callBack) {
        appRepository.createRevival(createRevivalRequest, callBack);
    }
}
