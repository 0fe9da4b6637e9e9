/*
 * Sends a suggestion message by passing it and the callback unchanged to the repository. The
 * repository reports the boolean result through the callback.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.repository.AppRepositoryImpl;

public class SuggestInteractorImpl implements SuggestInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Each instance built from a context gets a new repository of its own.
     */
    public SuggestInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    SuggestInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String message, final CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.suggest(message, callBack);
    }
}
