/*
 * Login screen. The user name and password fields share one text watcher, so the log-in button is
 * visible only while both hold text. Pressing it passes both strings to the presenter, and the
 * forgotten-password link asks the presenter for the verification screen. The presenter reports
 * back through LoginView: closeScreen ends the screen, loading state goes to the host
 * LoginActivity, and errors appear as toasts.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.presenters.LoginPresenter;
import com.miladex.presenters.LoginPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.LoginActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.LoginView;
import com.miladex.utils.StringUtils;

public class LoginFragment extends BaseFragment implements LoginView, TextWatcher {

    @Bind(R.id.username)
    EditText userName;

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.forget_pass)
    TextView forgetPass;

    @Bind(R.id.log_in)
    Button logIn;

    private LoginPresenter presenter;

    private LoginActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = createPresenter();
        presenter.create();

        // Listeners are attached only after binding, because they use userName and password.
        ButterKnife.bind(getActivity());
        activity = (LoginActivity) getActivity();
        initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.loginWindow();
    }

    private void initListeners() {

        userName.addTextChangedListener(this);
        password.addTextChangedListener(this);
    }


        /**
         * Reuses a presenter held in PresenterHolder and points it at this fragment with setView,
         * so a surviving presenter reports to the new view; otherwise builds a new one.
         */
        public LoginPresenter createPresenter(){
            LoginPresenter loginPresenter = PresenterHolder.getInstance().getPresenter(LoginPresenter.class);
            if(loginPresenter!=null){
                loginPresenter.setView(this);
            }else {
                loginPresenter = new LoginPresenterImpl(getActivity(), this, new Navigator(getActivity()));
            }
            return loginPresenter;
        }



    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void setupLayout() {

        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVerificationScreen();
            }
        });

        logIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    /**
     * Passes the raw text with no checks here; the button is only visible when both fields are
     * non-empty.
     */
    private void logIn() {
        String name = userName.getText().toString();
        String pass = password.getText().toString();
        presenter.passData(name, pass);
    }

    private void openVerificationScreen() {
            presenter.openVerificationScreen();
    }


    @Override
    public void closeScreen() {
        // Finishes only when SessionManager reports a logged-in session, recording a manual login
        // for analytics; otherwise the screen stays open.
        SessionManager sessionManager = new SessionManager(getActivity());
        if(sessionManager.isLoggedIn()) {
            AnalyticsManager.manualLogin();
            getActivity().finish();
        }
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit in either field, since both share this watcher.
     */
    @Override
    public void afterTextChanged(Editable s) {
        hasMandatoryData();
    }

    private boolean hasMandatoryData() {
        // Both fields must be non-empty; text in only the user name keeps the button invisible.
        if (!StringUtils.isNullOrEmpty(userName.getText().toString()) && !StringUtils.isNullOrEmpty(password.getText().toString())) {
            enableNextButton();
            return true;
        } else {
            disableNextButton();
            return false;
        }
    }

    private void enableNextButton() {
        logIn.setVisibility(View.VISIBLE);
    }

    private void disableNextButton() {
        logIn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    /**
     * These change the enabled state, which is separate from the visibility set by
     * hasMandatoryData, so the button can be visible yet disabled.
     */
    public void enableButton() {
        logIn.setEnabled(true);
    }

    public void disableButton() {
        logIn.setEnabled(false);
    }
}
