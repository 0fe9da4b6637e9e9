/*
 * Loads revival data by handing the request and callback to the repository's getRevival call;
 * execute returns nothing.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.RevivalResponse;
import com.miladex.interactors.requests.RevivalRequest;
import com.miladex.repository.AppRepositoryImpl;

public class RevivalInteractorImpl implements RevivalInteractor {

    private AppRepositoryImpl appRepository;

    public RevivalInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Package-private constructor for a ready repository; the context constructor reaches it after
     * creating one.
     */
    RevivalInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(RevivalRequest revivalRequest , CallBack<ApiResponse<RevivalResponse>> callBack) {
        appRepository.getRevival(revivalRequest , callBack);
    }
}
