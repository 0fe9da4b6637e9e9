package com.miladex.signup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CodeActivity;
import com.miladex.ui.activities.MainActivity;
import com.miladex.ui.activities.RegisterActivity;
import com.miladex.ui.activities.TutorialActivity;
import com.miladex.ui.activities.VerificationActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * J5 sign up with username, password and birthday, then phone and SMS code; the form's rules and
 * the code step's errors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheTutorial() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.sign_up);
        Activity register = start(RegisterActivity.class, nextStarted(main));
        type(register, R.id.username, "ana2001");
        type(register, R.id.password, "secret1");
        pickBirthday(register, 2001, 2, 5);
        assertEquals("2001-03-05", text(register, R.id.date_picker));
        shot(register, "register");
        click(register, R.id.next);

        Activity verification = start(VerificationActivity.class, nextStarted(register));
        String phone = Backend.newPhone();
        ((Spinner) verification.findViewById(R.id.countries)).setSelection(0);
        shadowOf(getMainLooper()).idle();
        type(verification, R.id.mobile_number, phone.substring(3));
        shot(verification, "verification");
        click(verification, R.id.next);

        Activity code = start(CodeActivity.class, nextStarted(verification));
        String number = Store.normalizePhone(phone);
        Store.SmsCode sms;
        synchronized (Backend.store()) {
            sms = Backend.store().smsCodes.get(number);
        }
        type(code, R.id.code_number, sms.code);
        shot(code, "code");
        click(code, R.id.register);

        Intent tutorial = nextStarted(code);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(code.isFinishing());
        Store.User user;
        synchronized (Backend.store()) {
            user = Backend.store().userByName("ana2001");
        }
        assertNotNull(user);
        assertEquals(number, user.phone);
        assertEquals("2001-03-05", user.birthday);
        assertEquals("secret1", user.password);
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getToken();
        assertEquals(Integer.valueOf(user.id), Backend.store().tokens.get(token));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen's network round trips until it starts the next screen. */
    private static Intent nextStarted(final Activity activity) {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.setText("");
        field.append(text);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the birthday field, picks the day in the date picker and confirms with its OK button. */
    private static void pickBirthday(Activity activity, int year, int month, int day) {
        click(activity, R.id.date_picker);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onYearSelected(year);
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(R.id.ok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("/tmp/shots/signup/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
