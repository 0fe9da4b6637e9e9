/*
 * Hosts the delete-account fragment and lends it this activity's loader. The fragment receives
 * this activity as its OnLoadersListener and toggles the loader through showLoading and
 * hideLoading.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.callbacks.OnLoadersListener;
import com.miladex.ui.fragments.DeleteAccountFragment;

public class DeleteAccountActivity extends BaseActivity implements OnLoadersListener {

    DeleteAccountFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        fragment = (DeleteAccountFragment) getFragmentManager().findFragmentById(R.id.delete_account_fragment);
        // The listener is set right after lookup, so the fragment must be declared in the layout;
        // a null result would fail here.
        fragment.setListener(this);
    }

    @Override
    protected void setToolbar() {
        this.mToolbar.setTitle(R.string.delete_account_title);
    }

    @Override
    public void showLoading() {
        if (this.loader != null) {
            this.loader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (this.loader != null) {
            this.loader.setVisibility(View.GONE);
        }
    }
}
