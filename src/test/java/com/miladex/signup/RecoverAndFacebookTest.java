/*
 * Drives the app's activities under Robolectric through two flows: recovering a password with a
 * phone number and SMS code, and entering with a Facebook account that is either already linked or
 * unknown. Each test seeds the shared Store while holding its monitor, clicks through screens with
 * the Screens helpers, and builds each next screen from the intent the previous one started, taken
 * through nextStarted. Asynchronous outcomes are awaited with Backend.waitUntil polling a
 * condition before the store or the UI is checked. The Facebook tests share signInOnFacebook,
 * which must run right after the Facebook button so that the pending for-result request is the one
 * it answers.
 */
package com.miladex.signup;

import static android.os.Looper.getMainLooper;
import static com.miladex.signup.Screens.click;
import static com.miladex.signup.Screens.enterSpanishPhone;
import static com.miladex.signup.Screens.error;
import static com.miladex.support.Backend.nextStarted;
import static com.miladex.signup.Screens.serverUser;
import static com.miladex.signup.Screens.smsCode;
import static com.miladex.signup.Screens.start;
import static com.miladex.signup.Screens.type;
import static com.miladex.signup.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CodeActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.LoginActivity;
import com.miladex.ui.activities.MainActivity;
import com.miladex.ui.activities.TutorialActivity;
import com.miladex.ui.activities.VerificationActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J8 recover the password by phone and SMS code; J9 log in or sign up with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class RecoverAndFacebookTest {

    /** The Facebook user the Facebook stand-in signs in. */
    private static final String FACEBOOK_ID = "100000000000001";
    /**
     * Avatar URL expected on the account after a Facebook entry: the Graph picture address for
     * FACEBOOK_ID in large size.
     */
    private static final String FACEBOOK_PICTURE = "https://graph.facebook.com/" + FACEBOOK_ID + "/picture?type=large";

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void recoverPasswordByPhoneAndCodeThenRemindTheUserName() {
        final String phone = Backend.newPhone();
        // The store is read and written under its own monitor throughout these tests; the phone is
        // saved in normalized form so lookups by the normalized number match it.
        synchronized (Backend.store()) {
            Backend.store().newUser("rita1990", Store.normalizePhone(phone)).password = "oldpass1";
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.sign_in);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup();
        click(login.get(), R.id.forget_pass);
        // Pausing the login screen here is what lets the later resume bring up the reminder dialog
        // checked at the end.
        login.pause();
        ActivityController<VerificationActivity> verification =
                Robolectric.buildActivity(VerificationActivity.class, nextStarted(login.get())).setup();

        // A fresh number that no account owns is refused with the recover-password toast.
        enterSpanishPhone(verification.get(), Backend.newPhone());
        click(verification.get(), R.id.next);
        waitForToast(verification.get().getString(R.string.error_verification_phone_recover_pass));

        String number = enterSpanishPhone(verification.get(), phone);
        click(verification.get(), R.id.next);
        final Activity code = start(CodeActivity.class, nextStarted(verification.get()));
        // In the recovery flow the code screen also shows the new-password field.
        assertEquals(View.VISIBLE, code.findViewById(R.id.new_password).getVisibility());
        type(code, R.id.code_number, smsCode(number));
        // A five-character password is refused with the same password error the registration form
        // uses.
        type(code, R.id.new_password, "12345");
        click(code, R.id.register);
        assertEquals(code.getString(R.string.error_register_password), error(code, R.id.new_password));

        type(code, R.id.new_password, "newpass1");
        click(code, R.id.register);
        // Saving is asynchronous: wait until the code screen finishes before reading the server's
        // copy of the password.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.isFinishing();
            }
        });
        assertEquals("newpass1", serverUser("rita1990").password);
        // Cycling the verification screen through pause and resume after a recovery makes it
        // finish itself.
        verification.pause().resume();
        assertTrue(verification.get().isFinishing());
        login.resume();
        // On resume the login screen shows a dialog whose message, formatted from dialog_new_pass,
        // reminds the user of the account name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(code.getString(R.string.dialog_new_pass, "rita1990"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void facebookLogInOfALinkedUserOpensHome() {
        Store.User user;
        synchronized (Backend.store()) {
            // Clears FACEBOOK_ID from any user left by earlier tests so that only the new user is
            // linked to it.
            unlinkFacebook();
            user = Backend.store().newUser("samlinked", Store.normalizePhone(Backend.newPhone()));
            user.facebookId = FACEBOOK_ID;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_facebook);
        signInOnFacebook(main);

        // A linked user goes straight to Home, the saved session token maps to that user, and the
        // name, avatar and Facebook token are refreshed from the Facebook profile.
        Intent home = nextStarted(main);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getToken();
        assertEquals(Integer.valueOf(user.id), Backend.store().tokens.get(token));
        assertEquals("Sam Rivera", user.displayName);
        assertEquals(FACEBOOK_PICTURE, user.avatar);
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), user.facebookToken);
    }

    @Test
    public void facebookSignUpOfAnUnknownUserVerifiesThePhoneThenShowsTheShortTutorial() {
        synchronized (Backend.store()) {
            // With no user linked to FACEBOOK_ID, the Facebook entry leads to phone verification
            // instead of Home.
            unlinkFacebook();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_facebook);
        signInOnFacebook(main);

        Activity verification = start(VerificationActivity.class, nextStarted(main));
        String number = enterSpanishPhone(verification, Backend.newPhone());
        click(verification, R.id.next);
        Activity code = start(CodeActivity.class, nextStarted(verification));
        type(code, R.id.code_number, smsCode(number));
        click(code, R.id.register);

        // One-slot array so the lambda can hand out the user it finds; the account appears only
        // once the server has handled the code.
        final Store.User[] registered = new Store.User[1];
        Backend.waitUntil(() -> {
            synchronized (Backend.store()) {
                registered[0] = Backend.store().userByPhone(number);
            }
            return registered[0] != null;
        });
        final Store.User user = registered[0];
        assertEquals(FACEBOOK_ID, user.facebookId);
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), user.facebookToken);
        // Facebook id, token and birthday are saved with the account itself.
        assertEquals("1990-04-23", user.birthday);

        Activity tutorial = start(TutorialActivity.class, nextStarted(code));
        // The avatar is filled in later than the account, so poll under the store lock until it
        // matches before checking the name.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (Backend.store()) {
                    return FACEBOOK_PICTURE.equals(user.avatar);
                }
            }
        });
        assertEquals("Sam Rivera", user.displayName);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewpager);
        // The tutorial opened after a Facebook sign-up has four pages, and its last page carries
        // the button that leads to Home.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Idling lets the pager build the fragment for page 3, found by the
        // "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter assigns.
        shadowOf(getMainLooper()).idle();
        View lastPage = ((android.support.v4.app.FragmentActivity) tutorial).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":3").getView();
        lastPage.findViewById(R.id.button).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(tutorial).getComponent().getClassName());
    }

    /**
     * Callers hold the store's monitor; it sets facebookId to null on every user holding
     * FACEBOOK_ID and keeps the users themselves.
     */
    private static void unlinkFacebook() {
        for (Store.User user : Backend.store().users.values()) {
            if (FACEBOOK_ID.equals(user.facebookId)) {
                user.facebookId = null;
            }
        }
    }

    /** Lets the Facebook stand-in's log-in screen answer and hands its result back to the activity. */
    private static void signInOnFacebook(Activity activity) {
        // The Facebook button starts FacebookActivity for a result; popping the same intent from
        // the started queue makes the next nextStarted call return the screen opened after
        // Facebook.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(request.intent, shadowOf(activity).getNextStartedActivity());
        // Only create is run; the result code and intent the activity set are read from its shadow
        // and fed back to the caller as its activity result.
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, request.intent).create().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        // Idle the main looper so the caller handles the result before the test goes on.
        shadowOf(getMainLooper()).idle();
    }
}
