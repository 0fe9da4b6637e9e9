/*
 * Shows a single RevivalFragment inside the fragments container, placed in onCreate after the
 * layout is inflated and bound. The back button finishes the activity directly, and setToolbar
 * adds nothing to the toolbar.
 */
package com.miladex.ui.activities;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.fragments.RevivalFragment;

public class RevivalActivity extends BaseActivity {

    private static final String CHAT_FRAGMENT_TAG = "chat_fragment";

    @Bind(R.id.fragments_container)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revival);
        ButterKnife.bind(this);
        loadDefaultFragment();
    }

    @Override
    protected void setToolbar() {

    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen; popping the only fragment would leave it empty.
        finish();
    }

    private void loadDefaultFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        RevivalFragment fragment = new RevivalFragment();
        // replace removes whatever is already in the container, so running this again still leaves
        // one RevivalFragment there.
        fragmentTransaction.replace(R.id.fragments_container, fragment);
        // On the back stack; onBackPressed finishes the screen instead of popping it.
        fragmentTransaction.addToBackStack("chat");
        fragmentTransaction.commit();
    }
}
