/*
 * Drives sign-up end to end under Robolectric: the registration form, the phone screen, the SMS
 * code screen and the tutorial, plus the legal links that open a web view. Screens helpers type
 * into fields, click visible views and idle the main looper, and each next screen is built from
 * the intent the previous one started, so a test moves forward only through the app's own
 * navigation. The server's Store is seeded and read under its monitor, and SMS codes are read from
 * it. AppConfig.type is static and one test switches it to DEV, so tearDown puts it back to PRO
 * after every test.
 */
package com.miladex.signup;

import static com.miladex.signup.Screens.click;
import static com.miladex.signup.Screens.enterSpanishPhone;
import static com.miladex.signup.Screens.error;
import static com.miladex.support.Backend.nextStarted;
import static com.miladex.signup.Screens.pickBirthday;
import static com.miladex.signup.Screens.serverUser;
import static com.miladex.signup.Screens.smsCode;
import static com.miladex.signup.Screens.start;
import static com.miladex.signup.Screens.text;
import static com.miladex.signup.Screens.type;
import static com.miladex.signup.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.miladex.AppConfig;
import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CodeActivity;
import com.miladex.ui.activities.MainActivity;
import com.miladex.ui.activities.NetworkProblemActivity;
import com.miladex.ui.activities.RegisterActivity;
import com.miladex.ui.activities.SettingsActivity;
import com.miladex.ui.activities.TutorialActivity;
import com.miladex.ui.activities.VerificationActivity;
import com.miladex.ui.activities.WebViewActivity;
import com.miladex.utils.Enconding;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J5 sign up (username, password, birthday, then phone and SMS code), J6 terms and privacy; the
 * form's rules, the phone and code steps' errors and the DEV pre-fill.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @After
    public void tearDown() {
        AppConfig.type = AppConfig.Type.PRO;
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheTutorial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.sign_up);
        Activity register = start(RegisterActivity.class, nextStarted(main));
        type(register, R.id.username, "ana2001");
        type(register, R.id.password, "secret1");
        // Picker months are zero-based: month 2, day 5 shows as 2001-03-05 in the field and is
        // saved on the server in the same form.
        pickBirthday(register, 2001, 2, 5);
        assertEquals("2001-03-05", text(register, R.id.date_picker));
        click(register, R.id.next);

        Activity verification = start(VerificationActivity.class, nextStarted(register));
        String number = enterSpanishPhone(verification, Backend.newPhone());
        click(verification, R.id.next);

        Activity code = start(CodeActivity.class, nextStarted(verification));
        type(code, R.id.code_number, smsCode(number));
        click(code, R.id.register);

        // A correct code opens the tutorial and finishes the code screen; the account holds the
        // normalized phone, birthday and password, and the saved session token maps to its id.
        Intent tutorial = nextStarted(code);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(code.isFinishing());
        Store.User user = serverUser("ana2001");
        assertEquals(number, user.phone);
        assertEquals("2001-03-05", user.birthday);
        assertEquals("secret1", user.password);
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getToken();
        assertEquals(Integer.valueOf(user.id), Backend.store().tokens.get(token));
    }

    /** The connection drops once the account is made: the config call fails and the code screen is usable again. */
    @Test
    public void failedConfigAfterSignUpHidesTheLoader() {
        Activity verification = toVerification("rita2000");
        String number = enterSpanishPhone(verification, Backend.newPhone());
        click(verification, R.id.next);
        Activity code = start(CodeActivity.class, nextStarted(verification));
        type(code, R.id.code_number, smsCode(number));
        // performClick without the helper's idle, so the network can be taken away before the
        // registration's follow-up calls are processed.
        code.findViewById(R.id.register).performClick();
        ConnectivityManager connectivity = (ConnectivityManager) code.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the screen must open NetworkProblemActivity,
        // hide its loader and re-enable the register button.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(NetworkProblemActivity.class.getName(), nextStarted(code).getComponent().getClassName());
        assertEquals(View.GONE, code.findViewById(R.id.loader).getVisibility());
        assertTrue(code.findViewById(R.id.register).isEnabled());
    }

    @Test
    public void registrationFormRefusesBadNamesPasswordsAgesAndTakenNames() {
        synchronized (Backend.store()) {
            Backend.store().newUser("takenname", Store.normalizePhone(Backend.newPhone()));
        }
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A space and "!" are not allowed, and the field keeps none of the appended text, so it
        // ends up empty.
        type(register, R.id.username, "ana b!");
        assertEquals("", text(register, R.id.username));

        // Two characters is too short for a username; the other fields are valid, so the username
        // error is the only cause.
        type(register, R.id.username, "ab");
        type(register, R.id.password, "secret1");
        pickBirthday(register, 2000, 0, 1);
        click(register, R.id.next);
        assertEquals(register.getString(R.string.error_register_username), error(register, R.id.username));

        type(register, R.id.username, "abcdefghij0123456789x");
        ((TextView) register.findViewById(R.id.username)).setError(null);
        // Twenty-one characters is too long; the error was cleared just before, so the one seen
        // here comes from this click.
        click(register, R.id.next);
        assertEquals(register.getString(R.string.error_register_username), error(register, R.id.username));

        type(register, R.id.username, "ana2000");
        // Five characters is too short for the password; six passes below.
        type(register, R.id.password, "12345");
        click(register, R.id.next);
        assertEquals(register.getString(R.string.error_register_password), error(register, R.id.password));

        type(register, R.id.password, "123456");
        Calendar now = Calendar.getInstance();
        // A birthday exactly 13 years before today is refused, with no next screen and no toast,
        // since nothing reached the server; 14 years before today is accepted below.
        pickBirthday(register, now.get(Calendar.YEAR) - 13, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        click(register, R.id.next);
        assertEquals(register.getString(R.string.error_register_birthday), error(register, R.id.date_picker));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        pickBirthday(register, now.get(Calendar.YEAR) - 14, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        assertNull(error(register, R.id.date_picker));
        // Differs from the seeded name only in case and is still refused by the server, shown as a
        // toast with no next screen.
        type(register, R.id.username, "TakenName");
        click(register, R.id.next);
        waitForToast(register.getString(R.string.error_register_invalid_user));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void phoneStepRefusesATakenPhoneAndLetsAnOddNumberThroughOnConfirmation() {
        String taken = Backend.newPhone();
        synchronized (Backend.store()) {
            Backend.store().newUser("phoneowner", Store.normalizePhone(taken));
        }
        Activity verification = toVerification("nora2000");
        // A phone that another account owns is refused before any SMS code is created for it.
        String number = enterSpanishPhone(verification, taken);
        click(verification, R.id.next);
        waitForToast(verification.getString(R.string.error_verification_invalid_phone));
        assertNull(shadowOf(verification).getNextStartedActivity());
        assertNull(Backend.store().smsCodes.get(number));

        // A number the screen finds odd asks for confirmation in a dialog; no code exists until
        // the positive button is pressed, after which the code is kept under 34555010203 and the
        // code field starts empty.
        type(verification, R.id.mobile_number, "555010203");
        click(verification, R.id.next);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(Backend.store().smsCodes.get("34555010203"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity code = start(CodeActivity.class, nextStarted(verification));
        assertNotNull(smsCode("34555010203"));
        assertEquals("", text(code, R.id.code_number));
    }

    @Test
    public void codeStepShowsAWrongCodeAndAPhoneTakenMeanwhile() {
        Activity verification = toVerification("omar2000");
        String number = enterSpanishPhone(verification, Backend.newPhone());
        click(verification, R.id.next);
        Activity code = start(CodeActivity.class, nextStarted(verification));
        String sms = smsCode(number);

        // Picks a code sure to differ from the real one: 1234, or 4321 when the real one is 1234.
        type(code, R.id.code_number, sms.equals("1234") ? "4321" : "1234");
        click(code, R.id.register);
        waitForToast(code.getString(R.string.commons_error_wrong_code));
        assertFalse(code.isFinishing());
        assertNull(serverUser("omar2000"));

        // Another account takes the phone after the code was sent, so even the right code must
        // fail with the existing-phone toast.
        synchronized (Backend.store()) {
            Backend.store().newUser("quicker", number);
        }
        // Clears the earlier toast so the latest toast seen comes from this attempt.
        ShadowToast.reset();
        type(code, R.id.code_number, sms);
        click(code, R.id.register);
        waitForToast(code.getString(R.string.commons_error_existing_phone));
        assertNull(serverUser("omar2000"));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void devBuildPrefillsTheCodeWhenItsHashMatchesTheServers() {
        // Pins the helper's SHA-256 digest of "abc" to the standard value before the DEV pre-fill
        // relies on it.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Enconding.getSha256("abc"));
        // In a DEV build the code field is filled with the server's code when its hash matches;
        // tearDown resets the type.
        AppConfig.type = AppConfig.Type.DEV;
        Activity verification = toVerification("pia2000");
        String number = enterSpanishPhone(verification, Backend.newPhone());
        click(verification, R.id.next);
        Activity code = start(CodeActivity.class, nextStarted(verification));
        assertEquals(smsCode(number), text(code, R.id.code_number));
    }

    @Test
    public void legalLinksOpenTermsAndPrivacyInTheWebView() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        TextView legal = (TextView) register.findViewById(R.id.text_legal_conditions);
        Spanned text = (Spanned) legal.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The legal text has exactly two links; each click sends an intent that resolves back to
        // RegisterActivity, and delivering it as a new intent opens the web view for terms when
        // the scheme is "terms" and for privacy otherwise.
        assertEquals(2, links.length);
        for (URLSpan link : links) {
            link.onClick(legal);
            Intent view = shadowOf(register).getNextStartedActivity();
            assertEquals(RegisterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(view, 0).activityInfo.name);
            controller.newIntent(view);
            boolean terms = view.getScheme().equals("terms");
            assertWebPage(nextStarted(register), register.getString(terms ? R.string.terms_and_conditions : R.string.privacy_policy),
                    register.getString(terms ? R.string.terms_and_conditions_url : R.string.privacy_policy_url));
        }

        // Settings offers the terms too and opens the same page with the same title and URL.
        Backend.signedIn("legalreader");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.terms);
        assertWebPage(nextStarted(settings), settings.getString(R.string.terms_and_conditions),
                settings.getString(R.string.terms_and_conditions_url));
    }

    @Test
    public void aNewIntentWithoutALinkIsIgnored() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        // An intent with no link must neither finish the screen nor start another.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        assertFalse(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theTypedPhoneAndCodeSurviveARotation() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, "rosa2000");
        type(register, R.id.password, "secret1");
        pickBirthday(register, 2000, 0, 1);
        click(register, R.id.next);
        ActivityController<VerificationActivity> verification =
                Robolectric.buildActivity(VerificationActivity.class, nextStarted(register)).setup();
        // The typed national part survives recreation: the normalized number without its leading
        // 34.
        String number = enterSpanishPhone(verification.get(), Backend.newPhone());
        verification.recreate();
        assertEquals(number.substring(2), text(verification.get(), R.id.mobile_number));

        click(verification.get(), R.id.next);
        ActivityController<CodeActivity> code = Robolectric.buildActivity(CodeActivity.class, nextStarted(verification.get())).setup();
        // A code that has not been checked yet also survives recreation of the code screen.
        type(code.get(), R.id.code_number, "1234");
        code.recreate();
        assertEquals("1234", text(code.get(), R.id.code_number));
    }

    /**
     * Starts the page from the intent and checks the toolbar title and the URL the web view last
     * loaded.
     */
    private static void assertWebPage(Intent intent, String title, String url) {
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals(title, ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Fills the registration form with a free name and reaches the phone screen. */
    private static Activity toVerification(String username) {
        // Uses a fixed valid password and 1 January 2000, which pass the form's rules; the name
        // must be free, or the server refuses it and no phone screen opens.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, username);
        type(register, R.id.password, "secret1");
        pickBirthday(register, 2000, 0, 1);
        click(register, R.id.next);
        return start(VerificationActivity.class, nextStarted(register));
    }
}
