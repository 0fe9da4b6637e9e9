/*
 * Requests the Facebook profile by passing the AccessToken and Graph callback to the repository's
 * getUserProfileFacebook; no ApiResponse wrapper is involved.
 */
package com.miladex.interactors;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.miladex.repository.AppRepositoryImpl;

public class ProfileFacebookInteractorImpl implements ProfileFacebookInteractor {

    private AppRepositoryImpl appRepository;

    public ProfileFacebookInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Accepts a prebuilt repository; the context constructor creates one and chains here.
     */
    ProfileFacebookInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(AccessToken accessToken, GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback) {
        appRepository.getUserProfileFacebook(accessToken, graphJSONObjectCallback);
    }
}
