/*
 * Registration form with username, password and birthday fields, a legal text with two links, and
 * a next button. Text and focus listeners re-check after each edit that all three fields are
 * non-empty, and show or hide the button to match. The birthday comes from a date dialog and is
 * kept both as year-MM-dd text in the field and as a Date. Clicking next checks lengths and age,
 * marks the first failing field with an error, and on success hands the values to the hosting
 * RegisterActivity.
 */
package com.miladex.ui.fragments;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.ui.activities.RegisterActivity;
import com.miladex.utils.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class RegisterFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.username) EditText userName;
    @Bind(R.id.password) EditText password;
    @Bind(R.id.date_picker) EditText datePicker;
    @Bind(R.id.text_legal_conditions) TextView legalDescription;
    @Bind(R.id.next) Button next;

    /**
     * Starts at the current time and is replaced by each date picked in onDateSet. checkData and
     * showDatePicker read it.
     */
    private Date birthday = new Date();

    @Override
    protected int getContentView() {
        return R.layout.fragment_register;
    }

    @Override
    protected void setupLayout() {
        initListeners();
        buildLegalDescription();

        // Rejects a whole insertion if any inserted character is not a letter or digit. Returning
        // "" drops the inserted text, while null keeps it unchanged. For example, typing "ab1" is
        // accepted, but pasting "ab c" inserts nothing because of the space.
        InputFilter alphaNumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters the field already had, such as a length limit from the
        // layout.
        userName.setFilters(new InputFilter[] { alphaNumericFilter });

    }

    private void buildLegalDescription() {
        String termsAndConditions = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);


        legalDescription.setText(String.format(getResources().getString(R.string.register_text_conditions), termsAndConditions, privacyPolicy));
        // LinkMovementMethod makes the links added below respond to taps.
        legalDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Each label is used as a regex, and Linkify turns every match into a link whose URL is
        // the scheme plus the matched text, for example terms: followed by the terms label.
        Pattern termsAndConditionsMatcher = Pattern.compile(termsAndConditions);
        Linkify.addLinks(legalDescription, termsAndConditionsMatcher, "terms:");
        Pattern privacyPolicyMatcher = Pattern.compile(privacyPolicy);
        Linkify.addLinks(legalDescription, privacyPolicyMatcher, "privacy:");

        // The next button's click is wired here rather than in the binder. It moves on only when
        // checkData passes.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    next();
                }
            }
        });
    }

    /**
     * Checks in order and reports only the first failure. The username must be 3 to 20 characters
     * after all spaces are removed, so "a b" counts as 2 and fails. The password must have at
     * least 6 characters. The birthday must give an age of at least 14 years by DateUtils. Returns
     * true only when all three pass.
     */
    private boolean checkData() {
        boolean canBeChecked = false;

        String txtUsername = userName.getText().toString().trim().replace(" ", "");
        if (txtUsername.length() < 3 || txtUsername.length() > 20) {
            userName.setError(getString(R.string.error_register_username));
        } else if (password.getText().length() < 6) {
            password.setError(getString(R.string.error_register_password));
        } else if (DateUtils.getDiffYears(birthday) < 14) {
            datePicker.setError(getString(R.string.error_register_birthday));
        } else {
            canBeChecked = true;
        }
        return canBeChecked;
    }

    /**
     * Sends the same space-stripped username that checkData measured, the raw password, and the
     * birthday as the field's text rather than the Date.
     */
    private void next() {
        String name = userName.getText().toString().trim().replace(" ", "");
        String pass = password.getText().toString();
        String birthday = datePicker.getText().toString();
        RegisterActivity activity = (RegisterActivity) getActivity();
        activity.next(name, pass, birthday);
    }

    private void initListeners() {
        userName.addTextChangedListener(this);
        password.addTextChangedListener(this);
        datePicker.addTextChangedListener(this);
        datePicker.setOnFocusChangeListener(this);
    }

    /**
     * Shows next when all three fields have text and hides it otherwise, returning the same
     * result.
     */
    private boolean hasMandatoryData() {
        boolean canContinue = false;
        if (!userName.getText().toString().isEmpty() && !password.getText().toString().isEmpty() && !datePicker.getText().toString().isEmpty()) {
            enableNextButton();
            canContinue = true;
        } else {
            disableNextButton();
        }
        return canContinue;
    }

    private void enableNextButton() {
        next.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the form does not shift when the button
     * appears.
     */
    private void disableNextButton() {
        next.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.date_picker)
    public void clickDatepicker() {
        showDatePicker();
    }

    /************************************************************************************************
     * TextWatcher methods
     ************************************************************************************************/
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Runs after every edit in any of the three watched fields.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        hasMandatoryData();

    }

    /************************************************************************************************
     * DatePicker methods
     ************************************************************************************************/
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the birthday field has this focus listener. Moving focus into it opens the dialog,
        // just as a click does, and every focus change re-checks the button.
        if (hasFocus && view.getId() == R.id.date_picker) {
            showDatePicker();
        }
        hasMandatoryData();
    }

    /**
     * monthOfYear is zero-based, hence the +1. Month and day are padded to two digits, so year
     * 2001, monthOfYear 2 and day 5 give "2001-03-05". DateUtils parses that text back into
     * birthday, and the field shows the same string.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month = "";
        int numMonth = monthOfYear + 1;
        if (numMonth < 10) {
            month = "0" + numMonth;
        } else {
            month = "" + numMonth;
        }
        String selectedDay = "";
        if (dayOfMonth < 10) {
            selectedDay = "0" + dayOfMonth;
        } else {
            selectedDay = "" + dayOfMonth;
        }
        String date = year + "-" + month + "-" + selectedDay;
        birthday = DateUtils.formatDateFromString(date);
        datePicker.setText(date);

        // Clears an earlier error only when the new date gives at least 14 years. A too-young date
        // leaves any error in place until checkData runs again.
        int years = DateUtils.getDiffYears(birthday);
        if (years >= 14) {
            datePicker.setError(null);
        }
    }

    private void showDatePicker() {
        DatePickerDialog dpd;
        // With no date chosen yet, the dialog opens on today; otherwise it opens on the stored
        // birthday.
        if (datePicker.getText().toString().equalsIgnoreCase("")) {
            Calendar now = Calendar.getInstance();
            dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH), // Initial month selection
                    now.get(Calendar.DAY_OF_MONTH) // Initial day selection
            );
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(birthday);
            dpd = DatePickerDialog.newInstance(
                    this,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), // Initial month selection
                    cal.get(Calendar.DAY_OF_MONTH) // Initial day selection
            );
        }
        // Dates after today cannot be picked.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.vibrate(true);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * These change only the enabled state, which is separate from the visibility that
     * hasMandatoryData switches.
     */
    public void enableButton() {
        next.setEnabled(true);
    }

    public void disableButton() {
        next.setEnabled(false);
    }

}
