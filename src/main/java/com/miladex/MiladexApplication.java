package com.miladex;

import android.app.Application;

import com.miladex.analytics.AnalyticsManager;

/**
 * Starts analytics once per process, before any screen sends an event.
 */
public class MiladexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsManager.initialize(this);
    }
}
