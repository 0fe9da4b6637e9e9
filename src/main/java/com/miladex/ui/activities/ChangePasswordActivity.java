package com.miladex.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.miladex.R;

/**
 * Hosts the change-password fragment, which sets this activity's result (RESULT_OK with
 * EXTRA_SETTINGS_NEW_PASSWORD) and finishes it.
 */
public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.change_password_title);
    }
}
