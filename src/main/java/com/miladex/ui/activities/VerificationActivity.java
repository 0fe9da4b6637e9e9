/*
 * Drives the phone verification screen. The user passed in the intent is handed to a
 * VerificationPresenter, which calls back here to show loading, errors and success. On saving
 * state, the presenter is detached and stored in PresenterHolder. createPresenter first asks the
 * holder for a stored one and otherwise builds a new one, and the holder entry is removed once the
 * activity is finishing. onResume rebuilds the session and closes the screen if the user is
 * already logged in or the reset-password flag is set.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.entities.UserApp;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.VerificationPresenter;
import com.miladex.presenters.VerificationPresenterImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.VerificationFragment;
import com.miladex.ui.views.VerificationView;
import com.miladex.utils.ToastUtils;

public class VerificationActivity extends BaseActivity implements VerificationView {
    private VerificationFragment fragment;
    private VerificationPresenter presenter;
    private SessionManager sessionManager;
    private boolean isFromResetPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timer is started here, before the layout is set; onSuccess later reads
        // getSecondsInScreen.
        initTimer();
        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);
        fragment = (VerificationFragment) getFragmentManager().findFragmentById(R.id.verification_fragment_container);

        UserApp newUser = getRegisterNewUser();
        presenter = createPresenter();
        presenter.create(newUser);
        // The launching intent must carry this boolean extra; a missing extras bundle or key ends
        // in a NullPointerException while unboxing.
        isFromResetPass = (Boolean) getIntent().getExtras().get("com.miladex.EXTRA_IS_FROM_FORGET_PASS");
    }

    private UserApp getRegisterNewUser() {
        return getIntent().getParcelableExtra("com.miladex.EXTRA_NEW_USER");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view is detached before storing, so the held presenter keeps no reference to this
        // activity after it is destroyed.
        presenter.setView(null);
        PresenterHolder.getInstance().putPresenter(VerificationActivity.class, presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only on a real finish, not when the activity is destroyed to be recreated.
        if (isFinishing()) {
            PresenterHolder.getInstance().remove(VerificationActivity.class);
        }
    }

    public VerificationPresenter createPresenter() {
        VerificationPresenter presenter = PresenterHolder.getInstance().getPresenter(VerificationPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new VerificationPresenterImpl(this, this, new Navigator(this));
        }
        return presenter;
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.verification_title);
    }

    /**
     * The isFromResetPass parameter goes only to the presenter. The error message choice uses the
     * field read from the intent.
     */
    public void checkPhone(String phone, boolean isFromResetPass) {
        presenter.passData(phone, isFromResetPass);
    }

    @Override
    public void showMessageInvalidPhone() {
        // The field from the intent decides which invalid-phone message is shown.
        if (isFromResetPass) {
            ToastUtils.showLongToast(this, getString(R.string.error_verification_phone_recover_pass));
        } else {
            ToastUtils.showLongToast(this, getString(R.string.error_verification_invalid_phone));
        }

    }

    @Override
    public void showLoading() {
        // The button and loader change only when the loader view exists.
        if (loader != null) {
            fragment.disableButton();
            loader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loader != null) {
            fragment.enableButton();
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess() {
        // The time spent on this screen is stored under the "phone" key. sessionManager is
        // assigned in onResume, so this relies on a resume having run first.
        int seconds = getSecondsInScreen();
        sessionManager.storeTimerForAnalytic("phone", seconds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh SessionManager is made on each resume, so session changes made on other screens
        // are seen here.
        sessionManager = new SessionManager(this);
        // When already logged in or in reset-password state, the reset flag is cleared and the
        // screen closes, for example on returning after the flow has completed elsewhere.
        if (sessionManager.isLoggedIn() || sessionManager.isResetPassword()) {
            sessionManager.resetPassword(false);
            finish();
        }
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }
}
