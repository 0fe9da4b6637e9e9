/*
 * Relays a CallbackShareRequest to the repository's callbackShare, handing over the CallBack that
 * will receive the Boolean ApiResponse.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.CallbackShareRequest;
import com.miladex.repository.AppRepositoryImpl;

public class CallbackShareInteractorImpl implements CallbackShareInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds a repository of its own from the Context.
     */
    public CallbackShareInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private constructor taking a prepared repository, reachable only from this package.
     */
    CallbackShareInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(CallbackShareRequest callbackShareRequest, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.callbackShare(callbackShareRequest, callBack);
    }
}
