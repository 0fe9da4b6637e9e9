/*
 * Relays an add-content request to the app repository's addContent, passing the caller's callback
 * through so the repository alone produces the Revival response.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.interactors.requests.AddContentRequest;
import com.miladex.repository.AppRepositoryImpl;

public class AddContentInteractorImpl implements AddContentInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Creates a fresh repository bound to this Context.
     */
    public AddContentInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private seam for supplying an existing repository.
     */
    AddContentInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(AddContentRequest addContentRequest, CallBack<ApiResponse<Revival>> callBack) {
        appRepository.addContent(addContentRequest, callBack);
    }
}
