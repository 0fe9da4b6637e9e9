/*
 * Registers the install by delegating to AppRepositoryImpl.trackInstall, which takes only the
 * callback. The interactor adds no data of its own.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.repository.AppRepositoryImpl;

public class TrackInstallInteractorImpl implements TrackInstallInteractor {

    private AppRepositoryImpl appRepository;

    public TrackInstallInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Accepts a ready repository in place of the context-based one.
     */
    TrackInstallInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(final CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.trackInstall(callBack);
    }
}
