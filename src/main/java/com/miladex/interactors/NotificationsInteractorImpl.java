/*
 * Fetches notifications through the repository, choosing between two getNotifications overloads by
 * whether a next-page URL was given.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.Notification;
import com.miladex.repository.AppRepositoryImpl;

import java.util.ArrayList;

public class NotificationsInteractorImpl implements NotificationsInteractor {

    private AppRepositoryImpl appRepository;

    public NotificationsInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    NotificationsInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, String nextUrl ,  CallBack<ApiResponsePaginated<ArrayList<Notification>>> callBack) {
        // Only a null nextUrl takes the token-only overload; any non-null value is passed on to
        // the overload that also receives nextUrl.
        if(nextUrl == null)
            appRepository.getNotifications(token, callBack);
        else appRepository.getNotifications(token, nextUrl ,  callBack);
    }
}
