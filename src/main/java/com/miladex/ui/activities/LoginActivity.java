/*
 * Hosts the login screen around a LoginFragment from the layout and gives it loading hooks.
 * Showing the shared loader disables the fragment's button and hiding it enables the button again;
 * both steps are skipped when there is no loader. On each resume it checks the session for a
 * pending username alert. If one is set, it shows a warning dialog naming that user and then
 * clears the stored value.
 */
package com.miladex.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.LoginFragment;
import com.miladex.utils.StringUtils;
import com.miladex.utils.dialogs.DialogCallback;
import com.miladex.utils.dialogs.DialogUtils;

public class LoginActivity extends BaseActivity {
    private LoginFragment fragment;
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        fragment = (LoginFragment) getFragmentManager().findFragmentById(R.id.login_fragment_container);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.login_title);
    }

    public void showLoading() {
        if (loader != null) {
            fragment.disableButton();
            loader.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loader != null) {
            fragment.enableButton();
            loader.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isNullOrEmpty(sessionManager.getShowUserNameAlert())){
            showDialog(sessionManager.getShowUserNameAlert());
            // Clearing right after showing keeps the same alert from appearing again on the next
            // resume.
            sessionManager.showUsernameAlert(null);
        }
    }

    private void showDialog(String userName) {
        // The neutral button and cancel both only dismiss, so the dialog has no other effect.
        DialogUtils.showWithNeutral(this, getString(R.string.dialog_warning), getString(R.string.dialog_new_pass, userName), new DialogCallback() {
            @Override
            public void onPositive(DialogInterface dialogInterface, int pos, String data) {
                dialogInterface.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }
}
