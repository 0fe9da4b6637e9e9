/*
 * Settings screen built on SocialActivity. The SettingsFragment from the layout shows the options.
 * After a Facebook login the current access token goes to the social presenter, and the
 * presenter's success callback marks Facebook as linked in the fragment. The permission, loading,
 * login and error callbacks do nothing here.
 */
package com.miladex.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.miladex.R;
import com.miladex.ui.fragments.SettingsFragment;

/**
 * Settings about applications and social networking
 */
public class SettingsActivity extends SocialActivity {

    private SettingsFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        fragment = (SettingsFragment) getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    @Override
    void onPermissionGrantedSuccess(String permission) {

    }

    @Override
    void onPermissionGrantedDenied(String permission) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void successLogin(String result) {

    }

    @Override
    public void responseFacebook(String token) {
        // The token argument serves only as a signal that is either non-null or null. The value
        // sent to the presenter is read again from the current AccessToken.
        if (token != null) {
            presenter.execute(AccessToken.getCurrentAccessToken().getToken());
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.settings_title);
    }

    @Override
    public void success() {
        fragment.setVinculateFacebook();
    }
}
