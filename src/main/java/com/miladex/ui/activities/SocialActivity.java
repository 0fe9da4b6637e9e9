/*
 * Base for screens that log in to Facebook and hand the result to a SocialPresenter.
 * connectWithFacebook asks for read permissions and shareInFacebook for publishing. Both create a
 * fresh CallbackManager, start the login and register a callback that reports a token, or null on
 * cancel or error, through the abstract responseFacebook. The login result arrives in
 * onActivityResult and must be forwarded to the current CallbackManager for that callback to run.
 * The presenter is reused from PresenterHolder when one is held there.
 */
package com.miladex.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.SocialPresenter;
import com.miladex.presenters.SocialPresenterImpl;
import com.miladex.ui.views.SocialView;

import java.util.Arrays;

public abstract class SocialActivity extends PermissionsActivity implements SocialView {

    protected SocialPresenter presenter;
    /**
     * Replaced on each login attempt. onActivityResult forwards to the latest one, which is the
     * one the callback was registered with.
     */
    protected CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        presenter = createPresenter();
        presenter.create();
    }

    public SocialPresenter createPresenter() {
        SocialPresenter presenter = PresenterHolder.getInstance().getPresenter(SocialPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new SocialPresenterImpl(this, new Navigator(this), getApplicationContext());
        }
        return presenter;
    }

    public void connectWithFacebook(final String screen) {
        AnalyticsManager.facebookStart(screen);
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().getToken() != null) {
            callbackManager = CallbackManager.Factory.create();
            // The login UI starts before the callback is registered. This order works because the
            // result only comes back later, through onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "user_friends", "user_photos", "user_videos", "user_birthday"));
            manageFacebookResponse(screen);
        }
    }

    public void shareInFacebook(final String screen) {
        AnalyticsManager.facebookStart(screen);
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().getToken() != null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
            manageFacebookResponse(screen);
        }
    }

    private void manageFacebookResponse(final String screen) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AnalyticsManager.facebookSuccess(screen);
                // Success is passed on only when the current token is present and non-empty;
                // otherwise responseFacebook is not called at all.
                if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getToken() != null && !AccessToken.getCurrentAccessToken().getToken().isEmpty()) {
                    responseFacebook(AccessToken.getCurrentAccessToken().getToken());
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error both report null, so subclasses cannot tell them apart.
                responseFacebook(null);
                AnalyticsManager.facebookCancel(screen);
            }

            @Override
            public void onError(FacebookException e) {
                responseFacebook(null);
                AnalyticsManager.facebookError(screen);
            }
        });
    }

    public abstract void responseFacebook(String token);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback registered in manageFacebookResponse never
        // runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
