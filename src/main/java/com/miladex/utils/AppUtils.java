package com.miladex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miladex.camera.Utils;

import java.util.Locale;

public class AppUtils {

    private AppUtils() {

    }

    /**
     * Keeps only the digits, so "+34 600-11 22 33" gives "34600112233".
     */
    public static String cleanPhoneNumber(String phone) {
        return phone.replaceAll("[\\D]", "");
    }

    /**
     * Uses the system density, since no Context is given; 16 dp at density 2 gives 32 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Lower case ("es", "us"), the form CountryManager looks countries up by.
     */
    public static String getCountryFromDevice() {
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }

    public static float getDensityScreen(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Two-letter code such as "es" or "en"; sent as the SMS language and stored as the user's.
     */
    public static String getLanguageFromDevice() {
        return Locale.getDefault().getLanguage();
    }

    public static int getScreenHeight(Context context) {
        return Utils.getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return Utils.getScreenWidth(context);
    }

    /**
     * The version name with the version code, e.g. "1.4.2 (42)"; empty if the package is not
     * found.
     */
    public static String getVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("revival", "Package not found", e);
            return "";
        }
    }

    public static void showKeyBoard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
