/*
 * Forwards a ThanksRequest and its callback to AppRepositoryImpl.thanks without checking or
 * changing either, so null handling is left to the repository.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.ThanksRequest;
import com.miladex.repository.AppRepositoryImpl;

public class ThanksInteractorImpl implements ThanksInteractor {

    private AppRepositoryImpl appRepository;

    public ThanksInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Takes an existing repository, letting same-package code share or replace it.
     */
    ThanksInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(ThanksRequest thanksRequest, final CallBack<ApiResponse<Integer>> callBack) {
        appRepository.thanks(thanksRequest, callBack);
    }
}
