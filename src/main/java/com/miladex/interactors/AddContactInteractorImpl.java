/*
 * Hands an add-contact request and its callback unchanged to the app repository, with no checks of
 * its own.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.AddContactRequest;
import com.miladex.repository.AppRepositoryImpl;

public class AddContactInteractorImpl implements AddContactInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Public entry point: builds its own repository from the given Context.
     */
    public AddContactInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private, so code in this package can inject a ready repository.
     */
    AddContactInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(AddContactRequest addContactRequest, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.addContact(addContactRequest, callBack);
    }
}
