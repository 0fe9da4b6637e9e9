package com.miladex.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.miladex.R;

/**
 * Hosts the leaving-suggestion fragment, which closes this activity once the suggestion is sent.
 */
public class SuggestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.suggest_title);
    }
}
