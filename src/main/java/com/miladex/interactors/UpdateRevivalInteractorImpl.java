/*
 * Passes an UpdateRevivalRequest and callback unchanged to AppRepositoryImpl.updateRevival; the
 * boolean outcome arrives through the callback.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.UpdateRevivalRequest;
import com.miladex.repository.AppRepositoryImpl;

public class UpdateRevivalInteractorImpl implements UpdateRevivalInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * A new repository is built from the context for every interactor created here, so two
     * instances never share one.
     */
    public UpdateRevivalInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    UpdateRevivalInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(UpdateRevivalRequest updateRevivalRequest, final CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.updateRevival(updateRevivalRequest, callBack);
    }
}
