/*
 * Starts a Facebook login through LoginManager, asking either for read permissions or for
 * publish_actions, and hands the resulting access-token string to the caller's
 * SocialFacebookCallback. Each call creates a new CallbackManager, stores it in callbackManager
 * and registers the login callback on it. The SDK reports the outcome only when the hosting
 * activity's results are passed to that manager. Success forwards the token only when it is
 * non-empty; cancel and error are recorded with AnalyticsManager.socialConnectTrack and never
 * reach the caller.
 */
package com.miladex.utils;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.miladex.analytics.AnalyticsManager;

import java.util.Arrays;

public class FacebookManager {


    public void connectWithFacebook(final Activity activity, final SocialFacebookCallback facebookCallback) {
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().getToken() != null) {
            // Replacing the field leaves only this login's manager reachable; an activity still
            // forwarding to an older one won't see this result.
            callbackManager = CallbackManager.Factory.create();

            // Login is launched before the callback is registered; its result arrives later
            // through callbackManager, by which time the registration is in place.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "user_friends", "user_photos", "user_videos", "user_birthday"));
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            // Reads the token from AccessToken.getCurrentAccessToken rather than
                            // from loginResult; a null or empty token ends the flow without any
                            // callback.
                            if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getToken() != null && !AccessToken.getCurrentAccessToken().getToken().isEmpty()) {
                                facebookCallback.responseFacebook(AccessToken.getCurrentAccessToken().getToken());
                            }
                        }

                        @Override
                        public void onCancel() {
                            AnalyticsManager.socialConnectTrack();
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            AnalyticsManager.socialConnectTrack();
                        }
                    }
            );
        }
    }

    public void shareInFacebook(final Activity activity, final SocialFacebookCallback facebookCallback) {
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().getToken() != null) {
            callbackManager = CallbackManager.Factory.create();
            // Publish permissions go through their own login request, separate from the read set.
            LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getToken() != null && !AccessToken.getCurrentAccessToken().getToken().isEmpty()) {
                                facebookCallback.responseFacebook(AccessToken.getCurrentAccessToken().getToken());
                            }
                        }

                        @Override
                        public void onCancel() {
                            AnalyticsManager.socialConnectTrack();
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            AnalyticsManager.socialConnectTrack();
                        }
                    }
            );
        }
    }

    /**
     * Receives only the raw token string; no user data is passed.
     */
    public interface SocialFacebookCallback {
        void responseFacebook(String tokenFacebook);
    }

    /**
     * Protected, and replaced on every connect or share call.
     */
    protected CallbackManager callbackManager;

}
