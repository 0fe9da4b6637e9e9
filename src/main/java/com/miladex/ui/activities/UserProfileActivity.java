package com.miladex.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.miladex.R;

/**
 * Hosts another user's profile. The fragment reads EXTRA_USER_PROFILE_ID from this activity's
 * intent. The layout has no toolbar of its own: the fragment's toolbar is the one bound here.
 */
public class UserProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
    }

    /**
     * Empty on purpose: the fragment sets up its own toolbar.
     */
    @Override
    protected void setToolbar() {

    }
}
