/*
 * Collects a new password twice and returns it to the calling activity as a result. Both fields
 * share one text watcher, which shows the submit button only while both are non-empty, equal and
 * at least six characters long; the button starts hidden. On click, the two texts are compared
 * again. A match sets RESULT_OK with the password and finishes the activity, while a mismatch
 * shows an error toast instead.
 */
package com.miladex.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.utils.StringUtils;
import com.miladex.utils.ToastUtils;

public class ChangePasswordFragment extends BaseFragment implements TextWatcher {

    @Bind(R.id.input_password_new)
    TextView passwordNew;
    @Bind(R.id.input_password_new_again)
    TextView passwordNewAgain;
    @Bind(R.id.change_password)
    Button changePass;

    String password, repeatPassword;

    @Override
    protected int getContentView() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void setupLayout() {
        passwordNew.addTextChangedListener(this);
        passwordNewAgain.addTextChangedListener(this);
        // Hidden at start, so the button stays invisible until an edit to either field passes the
        // check.
        disableNextButton();
    }

    @OnClick(R.id.change_password)
    public void change() {
        password = passwordNew.getText().toString();
        repeatPassword = passwordNewAgain.getText().toString();


        // On a mismatch the activity stays open and the recover-password error string is shown.
        if (password.equals(repeatPassword)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("com.miladex.EXTRA_SETTINGS_NEW_PASSWORD", password);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.settings_recover_password_error));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        hasMandatoryData();
    }

    /**
     * Example: "aaaaa" in both fields is equal but five characters long, so the button hides.
     * "aaaaaa" in both shows it, and "aaaaaa" against "aaaaab" hides it again. Length is checked
     * on the first field only, which is enough because the two must be equal.
     */
    private boolean hasMandatoryData() {
        if (!StringUtils.isNullOrEmpty(passwordNew.getText().toString()) && !StringUtils.isNullOrEmpty(passwordNewAgain.getText().toString())
                && passwordNew.getText().toString().equals(passwordNewAgain.getText().toString())
                && passwordNew.getText().toString().length() >= 6) {
            enableNextButton();
            return true;
        } else {
            disableNextButton();
            return false;
        }
    }

    private void enableNextButton() {
        changePass.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's layout space while it is hidden.
     */
    private void disableNextButton() {
        changePass.setVisibility(View.INVISIBLE);
    }
}
