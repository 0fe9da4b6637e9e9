/*
 * Saves the user's agenda by handing the request and callback straight to AppRepositoryImpl. The
 * result, a list of users, reaches the caller only through the callback, since execute returns
 * nothing.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.SaveAgendaRequest;
import com.miladex.repository.AppRepositoryImpl;

import java.util.ArrayList;

public class SaveAgendaInteractorImpl implements SaveAgendaInteractor {

    private AppRepositoryImpl appRepository;

    public SaveAgendaInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private, so code in this package can supply its own repository instead of one built
     * from a context.
     */
    SaveAgendaInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(SaveAgendaRequest saveAgendaRequest, final CallBack<ApiResponse<ArrayList<User>>> callBack) {
        appRepository.saveAgenda(saveAgendaRequest, callBack);
    }
}
