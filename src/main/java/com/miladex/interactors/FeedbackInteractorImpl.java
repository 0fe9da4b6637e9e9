/*
 * Sends a feedback request through a repository built from the context, forwarding request and
 * callback unchanged.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.FeedbackRequest;
import com.miladex.repository.AppRepositoryImpl;

public class FeedbackInteractorImpl implements FeedbackInteractor {

    private AppRepositoryImpl appRepository;

    public FeedbackInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * This package-private constructor accepts a ready repository, so same-package code can supply
     * one instead of having it built from a context.
     */
    FeedbackInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(FeedbackRequest feedback, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.feedback(feedback , callBack);
    }
}
