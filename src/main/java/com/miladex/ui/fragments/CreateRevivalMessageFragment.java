/*
 * Collects an optional title and message for the revival and passes both strings, which may be
 * empty, to the host activity. The fragment watches both fields and relabels the button as next or
 * skip depending on whether either has text. A click first records which fields were filled, then
 * hands the text over.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.ui.activities.CreateRevivalActivity;
import com.miladex.ui.widgets.MultiLineText;
import com.miladex.utils.StringUtils;

public class CreateRevivalMessageFragment extends CreateRevivalCommonFragment implements TextWatcher {
    @Bind(R.id.title) EditText title;
    @Bind(R.id.message) MultiLineText message;
    @Bind(R.id.next) Button send;
    private CreateRevivalActivity activity;

    @Override public int contentView() {
        return R.layout.fragment_create_revival_message;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        activity = (CreateRevivalActivity) getActivity();
        // One watcher serves both fields, so afterTextChanged rechecks both whichever one changed.
        title.addTextChangedListener(this);
        message.addTextChangedListener(this);
    }

    @Override protected void setupLayout() {
        super.setupLayout();
        // The listener is attached in code because the generated binder wires no click method for
        // this button.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalytic();
                activity.setDataFromMessage(title.getText().toString(), message.getText().toString());
            }
        });

        titleInfo.setText(getString(R.string.create_revival_select_title_title));
        subtitleInfo.setText(getString(R.string.create_revival_select_title_subtitle));
    }

    /**
     * Later checks override earlier ones: title only gives "title", message only gives "message",
     * both give "both", and neither leaves mode empty.
     */
    private void sendAnalytic() {
        String mode = "";
        if(!StringUtils.isNullOrEmpty(title.getText().toString())){
            mode = "title";
        }
        if(!StringUtils.isNullOrEmpty(message.getText().toString())){
            mode = "message";
        }
        if(!StringUtils.isNullOrEmpty(title.getText().toString()) && !StringUtils.isNullOrEmpty(message.getText().toString())){
            mode = "both";
        }
        sessionManager.storeTimerForAnalytic("message", timerManager.getSecondsInScreen());
        AnalyticsManager.createRevivalMessage(mode);
    }

    public void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }


    @Override public void onResume() {
        super.onResume();
        AnalyticsManager.createRevivalMessageStart();
        AnalyticsManager.createMessageTimeEvent();
    }

    /**
     * TextWatcher requires this method; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text in either field shows the next label; when both fields are empty the button reads
        // skip.
        if(!StringUtils.isNullOrEmpty(title.getText().toString()) || !StringUtils.isNullOrEmpty(message.getText().toString())) {
            send.setText(getString(R.string.create_revival_button_next));
        } else {
            send.setText(getString(R.string.create_revival_button_skip));
        }
    }
}
