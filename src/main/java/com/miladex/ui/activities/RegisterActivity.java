/*
 * Hosts the registration form: a RegisterFragment collects name, password and birthday, next()
 * passes them to a RegistrationPresenter, and the presenter calls back through RegistrationView to
 * show loading, errors and success. Intents with the scheme terms or privacy arrive through
 * onNewIntent and open the matching document. onResume closes the screen once a session is logged
 * in.
 */
package com.miladex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.RegistrationPresenter;
import com.miladex.presenters.RegistrationPresenterImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.RegisterFragment;
import com.miladex.ui.views.RegistrationView;
import com.miladex.utils.ToastUtils;

/**
 * Activity to register new users through the application
 */
public class RegisterActivity extends BaseActivity implements RegistrationView {
    private RegisterFragment fragment;
    private RegistrationPresenter presenter;
    private SessionManager sessionManager;
    /**
     * Reused title and URL pair: index 0 holds the document title and index 1 its URL, and each
     * onNewIntent overwrites both.
     */
    private String[] data = new String[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTimer();
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Kept so that showLoading and hideLoading can disable and re-enable the fragment's
        // button.
        fragment = (RegisterFragment) getFragmentManager().findFragmentById(R.id.register_fragment_container);

        AnalyticsManager.registerWindow();
        AnalyticsManager.registerTimeEvent();
        AnalyticsManager.registerInfoTimeEvent();

        presenter = createPresenter();
        presenter.create();
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.registration_title);
    }

    public RegistrationPresenter createPresenter() {
        // If PresenterHolder already holds a presenter, its view is only repointed to this
        // activity and its state is kept; otherwise a new one is built with this activity as view
        // and context.
        RegistrationPresenter registrationPresenter = PresenterHolder.getInstance().getPresenter(RegistrationPresenter.class);
        if (registrationPresenter != null) {
            registrationPresenter.setView(this);
        } else {
            registrationPresenter = new RegistrationPresenterImpl(this, this, new Navigator(this));
        }
        return registrationPresenter;
    }

    public void next(String name, String pass, String birthday) {
        presenter.passData(name, pass, birthday);
        AnalyticsManager.registerInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents with any other scheme, or with none, are ignored.
        if ("terms".equals(intent.getScheme())) {
            data[0] = getString(R.string.terms_and_conditions);
            data[1] = getString(R.string.terms_and_conditions_url);
            presenter.openTermsAndConditions(data);

        } else if ("privacy".equals(intent.getScheme())){
            data[0] = getString(R.string.privacy_policy);
            data[1] = getString(R.string.privacy_policy_url);
            presenter.openPrivacyPolicy(data);
        }
    }

    @Override
    public void showMessageInvalidUser() {
        ToastUtils.showLongToast(this, getString(R.string.error_register_invalid_user));
    }

    @Override
    public void onSuccess() {
        // The seconds come from the timer started by initTimer in onCreate and are stored under
        // the key info. sessionManager is only assigned in onResume, so this expects onResume to
        // have run.
        int seconds = getSecondsInScreen();
        sessionManager.storeTimerForAnalytic("info",seconds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sessionManager = new SessionManager(this);
        if (sessionManager.isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void showLoading() {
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
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
