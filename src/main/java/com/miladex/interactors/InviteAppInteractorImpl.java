/*
 * Sends an app invitation by handing the request and callback to the repository's inviteApp call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Invite;
import com.miladex.interactors.requests.InviteAppRequest;
import com.miladex.repository.AppRepositoryImpl;

public class InviteAppInteractorImpl implements InviteAppInteractor {

    private AppRepositoryImpl appRepository;

    public InviteAppInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Stores a prebuilt repository; the context constructor chains here, so both construction
     * paths fill the single field used by execute.
     */
    InviteAppInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(InviteAppRequest inviteApp, CallBack<ApiResponse<Invite>> callBack) {
        appRepository.inviteApp(inviteApp , callBack);
    }
}
