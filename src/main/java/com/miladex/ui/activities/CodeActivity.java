/*
 * Runs the verification-code step for a user who is registering. onCreate reads that user from the
 * launching intent and gets a presenter, reusing one held in PresenterHolder or building a new
 * one, then hands it the user. The hosted CodeFragment submits through registerUser or
 * recoverUser, which only forward to the presenter. The presenter answers through the CodeView
 * callbacks, which toggle the loader, show errors or close the screen. onResume also closes the
 * screen as soon as the session reports a logged-in user.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.AppConfig;
import com.miladex.R;
import com.miladex.entities.UserApp;
import com.miladex.presenters.CodePresenter;
import com.miladex.presenters.CodePresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.CodeFragment;
import com.miladex.ui.views.CodeView;
import com.miladex.utils.ToastUtils;

public class CodeActivity extends BaseActivity implements CodeView {

    private CodeFragment fragment;
    private SessionManager sessionManager;
    private UserApp userApp;
    private CodePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTimer();
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        // Looked up after setContentView and binding; showLoading and hideLoading later call this
        // fragment without a null check.
        fragment = (CodeFragment) getFragmentManager().findFragmentById(R.id.code_fragment_container);
        this.userApp = getRegisterNewUser();
        this.presenter = createPresenter();
        this.presenter.create(userApp);
        // The code comes from the intent's user object and reaches the screen only through
        // setCodeNumber's build-type check.
        this.setCodeNumber(this.userApp.getCode());
    }

    private void setCodeNumber(String code) {
        // Only the DEV build type pre-fills the code into the fragment; every other type leaves
        // the field to the user.
        if (AppConfig.type.equals(AppConfig.Type.DEV)) {
            this.fragment.setCodeNumber(code);
        }
    }

    private UserApp getRegisterNewUser() {
        return getIntent().getParcelableExtra("com.miladex.EXTRA_NEW_USER");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view is detached before the presenter is parked, so the held presenter keeps no
        // reference to this activity; createPresenter reattaches it with setView(this).
        presenter.setView(null);
        PresenterHolder.getInstance().putPresenter(VerificationActivity.class, presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The held entry is dropped only when the activity is really finishing, so a recreation
        // after a configuration change can still find it.
        if (this.isFinishing()) {
            PresenterHolder.getInstance().remove(VerificationActivity.class);
        }
    }

    @Override
    protected void setToolbar() {
        this.mToolbar.setTitle(R.string.verification_title);
    }

    public CodePresenter createPresenter() {
        CodePresenter presenter = PresenterHolder.getInstance().getPresenter(CodePresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new CodePresenterImpl(this, new Navigator(this), this);
        }
        return presenter;
    }

    @Override
    public void registerUser(String code) {
        this.presenter.execute(code);
    }

    public void recoverUser(String code, String newPassword) {
        this.presenter.recoverUser(code, newPassword);
    }

    @Override
    public void success() {
        finish();
    }

    @Override
    public void showMessageWrongCode() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // eventTimerAnalytic reads this field, so that callback needs onResume to have run at
        // least once.
        this.sessionManager = new SessionManager(this);
        if (this.sessionManager.isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    public void showLoading() {
        // The fragment's button is disabled while the loader is visible and re-enabled in
        // hideLoading; when the layout has no loader, neither the button nor the loader changes.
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
    public void eventTimerAnalytic() {
        // The time spent on this screen is stored under the key "code".
        int secondsInScreen = getSecondsInScreen();
        sessionManager.storeTimerForAnalytic("code", secondsInScreen);
    }

}
