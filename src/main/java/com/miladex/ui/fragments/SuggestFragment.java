/*
 * Lets the user type a message and send it through a SuggestPresenter, then finishes the hosting
 * SuggestActivity when the presenter reports success. Every text change runs hasMandatoryData,
 * which shows the send button only while the message is non-empty. onSaveInstanceState detaches
 * the view and stores the presenter in PresenterHolder. createPresenter reuses a held presenter
 * with this fragment as its view, or else builds a new one. onDestroy removes the held entry once
 * the activity is finishing.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.SuggestPresenter;
import com.miladex.presenters.SuggestPresenterImpl;
import com.miladex.ui.activities.SuggestActivity;
import com.miladex.ui.views.SuggestView;
import com.miladex.utils.StringUtils;

public class SuggestFragment extends BaseFragment implements SuggestView, TextWatcher {

    @Bind(R.id.message)
    EditText message;

    @Bind(R.id.send)
    Button send;

    private SuggestPresenter presenter;

    private SuggestActivity activity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_suggest;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SuggestActivity) getActivity();
    }

    @Override
    protected void setupLayout() {
        presenter = createPresenter();
        presenter.create();
        message.addTextChangedListener(this);
    }

    /**
     * A held presenter had its view cleared in onSaveInstanceState, so setView(this) must run
     * before it is used. A new presenter gets the view and activity through its constructor.
     */
    public SuggestPresenter createPresenter() {
        SuggestPresenter presenter = PresenterHolder.getInstance().getPresenter(SuggestPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new SuggestPresenterImpl(this, getActivity());
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing separates a final exit from a recreation, and only a final exit drops the
        // held entry.
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(SuggestFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The view is cleared so the stored presenter no longer calls into this fragment while it
        // is being torn down.
        presenter.setView(null);
        PresenterHolder.getInstance().putPresenter(SuggestFragment.class, presenter);
    }

    @Override
    public void success() {
        activity.finish();
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }

    /**
     * Returns whether the message is non-empty and makes the button match. Text "" hides send and
     * returns false; "hi" shows it and returns true. INVISIBLE keeps the button's space in the
     * layout.
     */
    private boolean hasMandatoryData() {
        if (StringUtils.isNullOrEmpty(message.getText().toString())) {
            disableButton();
            return false;
        }
        enableButton();
        return true;
    }

    @OnClick(R.id.send)
    public void onCLick() {
        if (hasMandatoryData())
            presenter.execute(message.getText().toString());
    }

    public void enableButton() {
        send.setVisibility(View.VISIBLE);
    }

    public void disableButton() {
        send.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, deletions included, so the button follows the text as it changes.
     */
    @Override
    public void afterTextChanged(Editable s) {
        hasMandatoryData();
    }
}
