package com.miladex.signup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the sign-up screens: typing, tapping, and waiting for the next screen. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitForToast(final String text) {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.setText("");
        field.append(text);
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the birthday field, picks the day in the date picker and confirms with its OK button. */
    static void pickBirthday(Activity activity, int year, int month, int day) {
        click(activity, R.id.date_picker);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onYearSelected(year);
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(R.id.ok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Picks Spain and types the national part of a "+34..." number; returns the number the server keeps. */
    static String enterSpanishPhone(Activity verification, String phone) {
        ((Spinner) verification.findViewById(R.id.countries)).setSelection(0);
        shadowOf(getMainLooper()).idle();
        type(verification, R.id.mobile_number, phone.substring(3));
        return Store.normalizePhone(phone);
    }

    /** The code the stand-in "sent" by SMS to the number (what it printed on its console). */
    static String smsCode(String number) {
        synchronized (Backend.store()) {
            return Backend.store().smsCodes.get(number).code;
        }
    }

    static Store.User serverUser(String username) {
        synchronized (Backend.store()) {
            return Backend.store().userByName(username);
        }
    }
}
