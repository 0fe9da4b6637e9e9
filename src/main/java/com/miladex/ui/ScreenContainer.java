/*
 * Abstracts a host that supplies a DrawerLayout and binds to an activity, returning a ViewGroup.
 */
package com.miladex.ui;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public interface ScreenContainer {
    DrawerLayout getDrawerLayout();

    ViewGroup bind(AppCompatActivity activity);
}
