/*
 * Loads a profile by forwarding the request object and callback unchanged to the repository's
 * getUserProfile call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.UserProfile;
import com.miladex.interactors.requests.GetUserProfileRequest;
import com.miladex.repository.AppRepositoryImpl;

public class GetUserProfileInteractorImpl implements GetUserProfileInteractor {

    private AppRepositoryImpl appRepository;

    public GetUserProfileInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Stores the given repository; the public constructor reaches here after building one from the
     * context, so all profile lookups go through this field.
     */
    GetUserProfileInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(GetUserProfileRequest profileRequest, CallBack<ApiResponse<UserProfile>> callBack) {
        appRepository.getUserProfile(profileRequest, callBack);
    }
}
