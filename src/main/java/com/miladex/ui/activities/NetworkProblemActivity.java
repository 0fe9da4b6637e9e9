/*
 * Shows a network-error screen whose only action, the retry button, calls finish() to close it and
 * hand control back to the screen underneath.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miladex.R;

/**
 * Message to inform of a network error
 */
public class NetworkProblemActivity extends AppCompatActivity {

    @Bind(R.id.retry)
    Button retry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_problem);
        // Binding must follow setContentView, because the retry view is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.retry)
    public void clickRetry() {
        finish();
    }
}
