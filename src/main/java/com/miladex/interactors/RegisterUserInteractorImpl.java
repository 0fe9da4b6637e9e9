/*
 * Registers a user by passing the UserRequest and callback unchanged to the repository's
 * registerUser call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Register;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.repository.AppRepositoryImpl;

public class RegisterUserInteractorImpl implements RegisterUserInteractor {

    private AppRepositoryImpl appRepository;

    public RegisterUserInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Stores a prebuilt repository; the public constructor chains here after building one from the
     * context, so execute reads this field.
     */
    RegisterUserInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(UserRequest user, CallBack<ApiResponse<Register>> callBack) {
        appRepository.registerUser(user , callBack);

    }
}
