/*
 * Collects a phone number for verification. A spinner picks a country whose dialing prefix is
 * shown, the user types the number, and the next button checks it with CountryManager before
 * passing prefix plus number to VerificationActivity.checkPhone. An intent extra selects password
 * recovery or registration, which changes the info text, the button color and the analytics
 * events. The next button is visible only while the number field is non-empty. A number that fails
 * the check opens a dialog whose positive choice continues anyway.
 */
package com.miladex.ui.fragments;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.Country;
import com.miladex.ui.activities.VerificationActivity;
import com.miladex.utils.AppUtils;
import com.miladex.utils.CountryManager;
import com.miladex.utils.StringUtils;
import com.miladex.utils.dialogs.DialogCallback;
import com.miladex.utils.dialogs.DialogUtils;

import java.util.HashMap;

public class VerificationFragment extends BaseFragment {

    @Bind(R.id.countries) Spinner countries;
    @Bind(R.id.prefix_number) TextView prefixNumber;
    @Bind(R.id.mobile_number) EditText mobileNumber;
    @Bind(R.id.text_info) TextView textInfo;
    @Bind(R.id.next) Button next;


    /**
     * Set only by the spinner's selection listener and read by next and nextStep. The default
     * country's prefix is shown on screen but never stored here.
     */
    private String prefixWithoutPlus;
    private CountryManager countryManager;
    private String countryFromDevice;
    private Country defaultCountry;
    private boolean isFromResetPass;

    @Override protected int getContentView() {
        return R.layout.fragment_verification;
    }

    @Override
    protected void setupLayout() {
        initListeners();
        countryManager = new CountryManager(getActivity());
        defaultCountry = getDefaultCountryFromDevice();
        // The launching intent must carry this boolean extra. If the extras bundle or the value is
        // absent, this line fails.
        isFromResetPass =  (Boolean)getActivity().getIntent().getExtras().get("com.miladex.EXTRA_IS_FROM_FORGET_PASS");

        if (isFromResetPass){
            AnalyticsManager.recoverPassword();
            textInfo.setText(R.string.verification_text);
            next.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.blue_light));
        } else {
            textInfo.setText(R.string.verification_register_info);
            AnalyticsManager.registerPhone();
            AnalyticsManager.registerPhoneTimeEvent();
        }
        // The selected spinner position indexes straight into this array, so countries_prefix_list
        // must match the spinner's entries one for one and in order.
        final String [] countriesPrefix = getCountriesPrefixList();
        countries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefixWithoutPlus = countriesPrefix[position];
                // For example, an entry of "34" is stored as "34" and shown as "+34".
                prefixNumber.setText("+"+ prefixWithoutPlus);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the prefix exactly as Country.getPrefix returns it. The listener above overwrites
        // it with "+" and the array entry once an item is selected.
        prefixNumber.setText(defaultCountry.getPrefix());
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The return value is ignored here; only the button's visibility change matters.
                hasMandatoryData();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                next();
            }
        });

    }

    /**
     * Takes the device country code, using "US" when it is null or empty, then looks up the
     * lowercased code in the countries map. For example, "FR" looks up "fr". If no entry exists,
     * CountryManager's default country is used.
     */
    private Country getDefaultCountryFromDevice(){

        countryFromDevice = AppUtils.getCountryFromDevice();
        if(StringUtils.isNullOrEmpty(countryFromDevice))
            countryFromDevice = "US";

        HashMap<String,Country> countriesByCode = countryManager.getCountriesList();
        return countriesByCode.get(countryFromDevice.toLowerCase()) == null? countryManager.getDefaultCountry()
                                                                   : countriesByCode.get(countryFromDevice.toLowerCase());

    }

    private void next(){
        String prefix = prefixWithoutPlus;
        String phone = mobileNumber.getText().toString();
        // Validation uses the stored prefix without "+" and the raw typed text. A failed check
        // opens the confirmation dialog instead of proceeding.
        if(countryManager.checkPhoneNumber(prefix,phone)){
            nextStep();
        }else{
            showDialog();
        }
    }

    private void nextStep(){
        // Logs the registration event or the recovery event, matching the flow chosen from the
        // intent extra.
        if (!isFromResetPass){
            AnalyticsManager.registerPhoneTrack();
        }else {
            AnalyticsManager.recoverSendSms();
        }

        VerificationActivity activity = (VerificationActivity)getActivity();
        // The host must be a VerificationActivity. The number sent is the plain concatenation, so
        // prefix "34" and "600111222" give "34600111222".
        activity.checkPhone(prefixWithoutPlus + mobileNumber.getText().toString(),isFromResetPass);
    }

    /**
     * The positive choice dismisses the dialog and continues with the number unchanged. Cancel
     * only dismisses, leaving the user free to edit.
     */
    private void showDialog(){
         DialogUtils.showWithPositiveAndNegative(getActivity(),getActivity().getString(R.string.register_format_number_error_title),
                                                 getActivity().getString(R.string.register_format_number_error_message),
                                 new DialogCallback() {
                                        @Override
                                        public void onPositive(DialogInterface dialogInterface, int pos, String data) {
                                            dialogInterface.dismiss();
                                            nextStep();
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            dialogInterface.dismiss();
                                        }
                                    });
    }

    private String[] getCountriesPrefixList(){
        return getResources().getStringArray(R.array.countries_prefix_list);
    }

    private void initListeners(){
    }

    /**
     * Uses visibility rather than the enabled state. Empty text makes the button INVISIBLE, which
     * keeps its layout space. Any text at all shows it.
     */
    private boolean hasMandatoryData() {
        boolean enable = false;
        if (!mobileNumber.getText().toString().isEmpty()) {
            enable = true;
            enableNextButton();
        } else {
            disableNextButton();
        }
        return enable;
    }

    private void enableNextButton() {
        next.setVisibility(View.VISIBLE);
    }

    private void disableNextButton() {
        next.setVisibility(View.INVISIBLE);
    }

    /**
     * Changes only the enabled state, independent of the visibility set by hasMandatoryData, so
     * the button can be visible yet disabled.
     */
    public void enableButton() {
        next.setEnabled(true);
    }


    public void disableButton() {
        next.setEnabled(false);
    }
}
