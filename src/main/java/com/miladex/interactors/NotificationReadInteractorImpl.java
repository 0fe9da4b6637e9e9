/*
 * Forwards a NotificationReadRequest and callback unchanged to the repository's notificationRead
 * call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.NotificationReadRequest;
import com.miladex.repository.AppRepositoryImpl;

public class NotificationReadInteractorImpl implements NotificationReadInteractor {

    private AppRepositoryImpl appRepository;

    public NotificationReadInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Stores the repository; the context constructor chains here after creating one, so every
     * execute call shares that single instance.
     */
    NotificationReadInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(NotificationReadRequest notificationReadRequest , CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.notificationRead(notificationReadRequest , callBack);
    }
}
