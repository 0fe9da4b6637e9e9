// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (sign-in service not available here).
// A log-in starts the stand-in FacebookActivity for a result; when the host activity forwards that
// result to the CallbackManager given to registerCallback, the signed-in token becomes the current
// AccessToken and the callback gets onSuccess (onCancel / onError otherwise).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookActivity.startForLogin(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        FacebookActivity.startForLogin(activity, permissions);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(FacebookActivity.REQUEST_LOGIN, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
                if (resultCode != Activity.RESULT_OK || token == null) {
                    callback.onError(new FacebookException("Log-in failed"));
                    return;
                }
                ArrayList<String> permissions = data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS);
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }
                AccessToken accessToken = new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_USER_ID), permissions);
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken, permissions));
            }
        });
    }
}
