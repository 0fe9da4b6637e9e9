/*
 * Updates the current user by handing the UserRequest and callback to
 * AppRepositoryImpl.updateUser. The updated User comes back only through the callback.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.repository.AppRepositoryImpl;

public class UpdateUserInteractorImpl implements UpdateUserInteractor {

    private AppRepositoryImpl appRepository;

    public UpdateUserInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private entry point for supplying a repository directly; the public constructor also
     * ends here.
     */
    UpdateUserInteractorImpl(AppRepositoryImpl repository) {
        this.appRepository = repository;
    }

    @Override
    public void execute(UserRequest userRequest, final CallBack<ApiResponse<User>> callBack) {
        appRepository.updateUser(userRequest, callBack);
    }
}
