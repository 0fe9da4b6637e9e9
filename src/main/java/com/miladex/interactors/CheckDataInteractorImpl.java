/*
 * Runs a data check by passing the CheckDataRequest and callback to the repository's checkData;
 * the Boolean answer is produced entirely by the repository.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.CheckDataRequest;
import com.miladex.repository.AppRepositoryImpl;

public class CheckDataInteractorImpl implements CheckDataInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds a new repository from this Context for each instance.
     */
    public CheckDataInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private repository injection.
     */
    CheckDataInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(CheckDataRequest checkDataRequest, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.checkData(checkDataRequest, callBack);
    }
}
