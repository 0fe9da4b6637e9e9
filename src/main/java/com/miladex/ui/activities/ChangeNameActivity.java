/*
 * Opens the rename screen: it takes the proposed name from the intent extra and gives it to the
 * ChangeNameFragment declared in the layout, then sets the toolbar title.
 */
package com.miladex.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.fragments.ChangeNameFragment;

public class ChangeNameActivity extends BaseActivity {

    private ChangeNameFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("com.miladex.EXTRA_SETTINGS_NEW_NAME");
        // The fragment comes from the layout, so it exists only after setContentView. The name
        // passed on is null when the extra is absent.
        fragment =
                (ChangeNameFragment) getFragmentManager().findFragmentById(R.id.change_name_fragment);
        fragment.setName(name);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.change_name_title);
    }
}
