/*
 * Offers Facebook connection during sign-up, with the hosted FacebookFragment as the UI and the
 * inherited presenter doing the work. A Facebook response asks the presenter for a minimal profile
 * and then submits the current access token. A toolbar "skip" item moves on to the avatar step
 * without a profile. On success the home screen opens, the connection is tracked and this activity
 * finishes.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.ui.fragments.FacebookFragment;

public class FacebookActivity extends SocialActivity {

    private FacebookFragment fragment;
    private MenuItem skip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        ButterKnife.bind(this);
        fragment = (FacebookFragment) getFragmentManager().findFragmentById(R.id.facebook_fragment_container);
        AnalyticsManager.registerSocial();
        AnalyticsManager.socialConnectTimeEvent();
        // Each step of the chain is checked in order, so getToken is reached only for a non-null
        // token; the result is only logged.
        if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getToken() != null && !AccessToken.getCurrentAccessToken().getToken().isEmpty()) {
            Log.i("revival", "Facebook access token present");
        }
    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {

    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {

    }

    @Override
    public void responseFacebook(String token) {
        // The token argument is ignored; the current AccessToken is read instead, after the
        // profile request has been issued.
        presenter.getMiniumProfileFromfacebook();
        presenter.execute(AccessToken.getCurrentAccessToken().getToken());
    }

    @Override
    protected void setToolbar() {
        this.mToolbar.setTitle(R.string.facebook_title);
        // The navigation icon is cleared, so skip is the only toolbar way forward from this step.
        mToolbar.setNavigationIcon(null);
        mToolbar.inflateMenu(R.menu.menu_skip);
        skip = mToolbar.getMenu().findItem(R.id.menu_facebook_skip);
        skip.setVisible(true);
        skip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Passing null moves on to the avatar step without any Facebook data.
                presenter.navigateToAvatar( null );
                return true;
            }
        });
    }

    @Override
    public void success() {
        // Home is opened before finish so the next screen is already launched when this one
        // closes.
        Navigator navigator = new Navigator(this);
        navigator.openHomeScreen();
        AnalyticsManager.socialConnectTrack();
        finish();
    }

    @Override
    public void showLoading() {
        if (this.loader != null) {
            this.fragment.disableButton();
            this.loader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (this.loader != null) {
            this.fragment.enableButton();
            this.loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void successLogin(String username) {

    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }
}
