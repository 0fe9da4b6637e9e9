/*
 * Fetches the timeline for a token by delegating to AppRepositoryImpl.getTimeLine. The
 * TimeLineResponse is delivered through the callback, since execute returns nothing.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.TimeLineResponse;
import com.miladex.repository.AppRepositoryImpl;

public class TimeLineInteractorImpl implements TimeLineInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Chains to the package-private constructor with a repository built from the context.
     */
    public TimeLineInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    TimeLineInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, final CallBack<ApiResponse<TimeLineResponse>> callBack) {
        appRepository.getTimeLine(token, callBack);
    }
}
