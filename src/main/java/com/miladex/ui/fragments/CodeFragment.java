/*
 * Verification-code screen with two modes chosen by a boolean intent extra: registration, or
 * password reset, which also shows a new-password field and icon. setupLayout reads the mode,
 * restyles the screen, adds watchers that clear field errors while typing, and wires the button. A
 * click runs checkData and only then passes the code, and in reset mode the password, to the
 * hosting CodeActivity.
 */
package com.miladex.ui.fragments;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.ui.activities.CodeActivity;
import com.miladex.utils.StringUtils;

public class CodeFragment extends BaseFragment {

    @Bind(R.id.code_number)
    EditText codeNumber;
    @Bind(R.id.new_password)
    EditText newPassword;
    @Bind(R.id.icon_password)
    ImageView imageViewPass;
    @Bind(R.id.reset_password_text)
    TextView resetPasswordInfo;
    @Bind(R.id.register)
    Button register;

    /**
     * Set once in setupLayout; it drives the validation, the click handling and hasMandatoryData.
     */
    private boolean isFromResetPass;

    @Override
    protected int getContentView() {
        return R.layout.fragment_code;
    }

    @Override
    protected void setupLayout() {

        // The activity's intent must carry this extra as a Boolean; a missing extra yields null,
        // and unboxing null throws.
        isFromResetPass = (Boolean) (getActivity().getIntent().getExtras().get("com.miladex.EXTRA_IS_FROM_FORGET_PASS"));

        if (isFromResetPass) {
            register.setText(getText(R.string.verification_verify_button));
            register.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_light));
            newPassword.setVisibility(View.VISIBLE);
            imageViewPass.setVisibility(View.VISIBLE);
            resetPasswordInfo.setText(getText(R.string.verification_info_text));

        } else {
            // Registration analytics are logged only in registration mode, once, when the screen
            // is set up.
            AnalyticsManager.registerCode();
            AnalyticsManager.registerCodeTimeEvent();
        }

        codeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the code clears the errors on both fields, since checkData may have
                // flagged either one.
                codeNumber.setError(null);
                newPassword.setError(null);
                hasMandatoryData();
            }
        });

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword.setError(null);
                hasMandatoryData();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Analytics are recorded only when validation passes and after the request has
                // gone to the activity.
                if (checkData()) {
                    if (isFromResetPass) {
                        recoverUser();
                        AnalyticsManager.recoverSetPassword();
                    } else {
                        registerUser();
                        AnalyticsManager.registerCodeTrack();
                    }
                }
            }
        });
    }

    private void registerUser() {
        String code = codeNumber.getText().toString();
        // Assumes the host is CodeActivity; any other host makes this cast fail.
        CodeActivity activity = (CodeActivity) getActivity();
        activity.registerUser(code);
    }

    private void recoverUser() {
        String code = codeNumber.getText().toString();
        String password = newPassword.getText().toString();
        CodeActivity activity = (CodeActivity) getActivity();
        activity.recoverUser(code, password);
    }

    private boolean checkData() {
        boolean isValid = false;
        // An empty code sets an error on the code field and skips the password check. In reset
        // mode a five-character password such as "abc12" is rejected, while "abc123" passes.
        if (!StringUtils.isNullOrEmpty(codeNumber.getText().toString())) {
            if (isFromResetPass) {
                if (newPassword.getText().length() < 6) {
                    newPassword.setError(getString(R.string.error_register_password));
                } else {
                    isValid = true;
                }
            } else {
                isValid = true;
            }
        } else {
            codeNumber.setError(getString(R.string.error_verification_edit_text_code));
        }
        return isValid;
    }

    /**
     * True when the code is non-empty and, in reset mode only, the password is non-empty too; code
     * "1234" with an empty password gives true in registration mode and false in reset mode.
     */
    private boolean hasMandatoryData() {
        return !codeNumber.getText().toString().isEmpty() && !(isFromResetPass &&  StringUtils.isNullOrEmpty(newPassword.getText().toString()));
    }

    /**
     * Setting the text fires the code watcher, which clears any errors shown on both fields.
     */
    public void setCodeNumber(String code) {
        codeNumber.setText(code);
    }

    public void enableButton() {
        register.setEnabled(true);
    }

    public void disableButton() {
        register.setEnabled(false);
    }
}
