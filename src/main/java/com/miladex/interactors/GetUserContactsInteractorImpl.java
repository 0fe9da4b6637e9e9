/*
 * Fetches contacts by forwarding the token and callback to the repository's getUserContacts call,
 * returning nothing itself.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.repository.AppRepositoryImpl;

import java.util.ArrayList;

public class GetUserContactsInteractorImpl implements GetUserContactsInteractor {

    private AppRepositoryImpl appRepository;

    public GetUserContactsInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Package-private entry for a prebuilt repository; this class never reassigns the field
     * afterwards, so every execute call uses this instance.
     */
    GetUserContactsInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, CallBack<ApiResponse<ArrayList<User>>> callBack) {
        appRepository.getUserContacts(token, callBack);
    }
}
