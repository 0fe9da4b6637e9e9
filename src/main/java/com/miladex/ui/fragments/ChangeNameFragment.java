/*
 * Lets the user edit a name and returns it to the calling activity as a result. A text watcher on
 * the input shows the submit button only while the text is non-empty. Pressing the button sets
 * RESULT_OK with the name under an extra, then finishes the activity.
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

public class ChangeNameFragment extends BaseFragment implements TextWatcher {

    @Bind(R.id.input_name)
    TextView inputName;
    @Bind(R.id.change_name)
    Button changeName;

    String name;

    @Override
    protected int getContentView() {
        return R.layout.fragment_change_name;
    }

    @Override
    protected void setupLayout() {
        // The button is not hidden here, so it keeps its layout state until the first text change
        // runs the check.
        inputName.addTextChangedListener(this);
    }

    @OnClick(R.id.change_name)
    public void change() {
        // The text is returned as typed, with no trimming.
        name = inputName.getText().toString();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("com.miladex.EXTRA_SETTINGS_NEW_NAME", name);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    /**
     * The views must already be bound. Once setupLayout has attached the watcher, this call also
     * reruns the button check.
     */
    public void setName(String name) {
        inputName.setText(name);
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

    private boolean hasMandatoryData() {
        if (!StringUtils.isNullOrEmpty(inputName.getText().toString())) {
            enableNextButton();
            return true;
        } else {
            disableNextButton();
            return false;
        }
    }

    private void enableNextButton() {
        changeName.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
     */
    private void disableNextButton() {
        changeName.setVisibility(View.INVISIBLE);
    }
}
