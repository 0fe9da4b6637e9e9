package com.miladex.utils;

import android.os.Build;

/**
 * Each check is true on the named Android version and every later one.
 */
public class SupportVersion {

    private SupportVersion() {

    }

    public static boolean jellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean jellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean lollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
