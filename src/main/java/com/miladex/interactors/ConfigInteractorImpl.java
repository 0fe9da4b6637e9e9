/*
 * Loads configuration by forwarding the token and callback to the repository's config method, with
 * no caching or retries here.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ConfigResponse;
import com.miladex.repository.AppRepositoryImpl;

public class ConfigInteractorImpl implements ConfigInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Creates its own repository from the Context.
     */
    public ConfigInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private; takes an existing repository.
     */
    ConfigInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(String token, CallBack<ApiResponse<ConfigResponse>> callBack) {
        appRepository.config(token, callBack);
    }
}
