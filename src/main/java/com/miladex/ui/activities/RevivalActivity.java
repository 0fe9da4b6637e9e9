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

    /**
     * Each creation replaces whatever the container holds with a new RevivalFragment.
     */
    private void loadDefaultFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        RevivalFragment fragment = new RevivalFragment();
        fragmentTransaction.replace(R.id.fragments_container, fragment);
        // On the back stack, so the first Back pops this fragment before the activity is left.
        fragmentTransaction.addToBackStack("chat");
        fragmentTransaction.commit();
    }
}
