/*
 * Feedback form that checks its email, subject and message inputs and, once they pass, hands them
 * to a presenter. The presenter reports back through success, showError and the loading methods.
 * The loading indicator belongs to the hosting FeedbackActivity, taken in onActivityCreated, which
 * success also finishes. The presenter is looked up in PresenterHolder first, so one stored there
 * is reused with this fragment as its view.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.presenters.FeedbackPresenter;
import com.miladex.presenters.FeedbackPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.FeedbackActivity;
import com.miladex.ui.views.FeedbackView;
import com.miladex.utils.StringUtils;

public class FeedbackFragment extends BaseFragment implements FeedbackView, TextWatcher, View.OnFocusChangeListener {

    @Bind(R.id.send)
    Button send;

    @Bind(R.id.email)
    EditText email;

    @Bind(R.id.subject)
    EditText subject;

    @Bind(R.id.message)
    EditText message;


    private FeedbackActivity activity;
    private FeedbackPresenter presenter;

    private final int MAX_CHAR = 30;

    @Override
    protected int getContentView() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (FeedbackActivity) getActivity();
    }

    @Override
    protected void setupLayout() {
        presenter = createPresenter();
        presenter.create();
    }

    public FeedbackPresenter createPresenter() {
        // A presenter stored under this key is reused with this fragment attached as its view;
        // otherwise a new one is built for this fragment and its activity.
        FeedbackPresenter presenter = PresenterHolder.getInstance().getPresenter(FeedbackPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new FeedbackPresenterImpl(this, getActivity());
        }

        return presenter;
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one error shows, and
     * fields that passed have their error cleared. For example, a valid email with a subject of
     * only spaces trims to empty, sets the subject error, leaves message unchecked and returns
     * false.
     */
    private boolean hasMandatoryData() {
        boolean isValid = false;
        if (!isValidEmail(email.getText().toString())) {
            email.setError(getString(R.string.error_feedback_email));
        } else {
            email.setError(null);
            if (StringUtils.isNullOrEmpty(subject.getText().toString().trim())) {
                subject.setError(getString(R.string.error_feedback_subject));
            } else {
                subject.setError(null);
                if (StringUtils.isNullOrEmpty(message.getText().toString().trim())) {
                    message.setError(getString(R.string.error_feedback_message));
                } else {
                    message.setError(null);
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * Check if a email is valid or not.
     *
     * @param target The email to be checked
     * @return true if email is valid, false otherwise.
     */
    public static final boolean isValidEmail(String target) {
        // Null or empty fails before the pattern runs; otherwise the whole string, not just a part
        // of it, must match the platform email pattern.
        return !StringUtils.isNullOrEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @OnClick(R.id.send)
    public void onCLick() {

        if (hasMandatoryData()) {
            // Sends the raw text, including any spaces the checks trimmed off.
            presenter.execute(email.getText().toString(), subject.getText().toString(), message.getText().toString());
        }
    }

    @Override
    public void success() {
        AnalyticsManager.feedbackSended();
        activity.finish();
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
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

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Re-runs all checks on each reported focus change only to update the error marks; the result
     * is ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hasMandatoryData();
    }

    public void enableButton() {
        send.setEnabled(true);
    }

    public void disableButton() {
        send.setEnabled(false);
    }
}
