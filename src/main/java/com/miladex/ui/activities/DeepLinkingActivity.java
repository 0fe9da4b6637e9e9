/*
 * Receives inbound app links, records the target URL as the registration source and logs it to
 * analytics together with the session's first-start flag. It then always opens the home screen,
 * whether or not a target URL was found.
 */
package com.miladex.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import bolts.AppLinks;

import com.miladex.analytics.AnalyticsManager;
import com.miladex.session.SessionManager;

public class DeepLinkingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("revival", "DEEPLINKING!");
        SessionManager session = new SessionManager(this);
        Navigator navigator = new Navigator(this);
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (targetUrl != null) {
            Log.i("revival", "App Link Target URL: " + targetUrl.toString());
            // The source is stored before the analytics call so the session holds it even if later
            // steps fail.
            session.storeSourceRegister(targetUrl.toString());
            AnalyticsManager.launchUrl(targetUrl.toString(), session.isStoreStartFirstApp());
        }
        navigator.openHomeScreen();
    }
}
