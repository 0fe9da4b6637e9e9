/*
 * Hosts the feedback fragment and ties its button to the loader. While the loader is visible the
 * fragment's button is disabled, and hideLoading re-enables it.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.fragments.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {


    private FeedbackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        fragment = (FeedbackFragment) getFragmentManager().findFragmentById(R.id.feedback_fragment);
    }

    @Override
    protected void setToolbar() {
        this.mToolbar.setTitle(R.string.feedback_title);
    }

    public void showLoading() {
        // When the layout has no loader, neither method touches the fragment's button either.
        if (this.loader != null) {
            this.fragment.disableButton();
            this.loader.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (this.loader != null) {
            this.fragment.enableButton();
            this.loader.setVisibility(View.GONE);
        }
    }
}
