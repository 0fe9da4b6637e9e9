/*
 * Shows one button that asks the hosting FacebookActivity to start a Facebook connection in
 * "register" mode. The activity can enable or disable that button through enableButton and
 * disableButton.
 */
package com.miladex.ui.fragments;

import android.content.Intent;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.miladex.R;
import com.miladex.ui.activities.FacebookActivity;

public class FacebookFragment extends BaseFragment {


    @Bind(R.id.button_facebook)
    Button login;

    private CallbackManager callbackManager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_facebook;
    }

    @Override
    protected void setupLayout() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.button_facebook)
    public void clickButtonFacebook() {
        // The cast fails if the fragment is hosted by any other activity.
        FacebookActivity activity = (FacebookActivity) getActivity();
        activity.connectWithFacebook("register");
    }

    public void enableButton() {
        login.setEnabled(true);
    }

    public void disableButton() {
        login.setEnabled(false);
    }
}
