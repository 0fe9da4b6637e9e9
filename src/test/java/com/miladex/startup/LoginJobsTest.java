/*
 * Robolectric tests that walk through real activities for logging in, logging out from Settings
 * and the forced logout on an unknown token. They check the session kept by SessionManager, the
 * server's token table and the Mixpanel identity. Users go straight into the Backend store under
 * its lock through serverUser, or through Backend.signedIn when a test needs an existing session.
 * Screens are chained by taking the intent one activity started and building the next activity
 * from it. assertWelcomeAfterLogout holds the checks both logout paths share, and answer turns the
 * interactor's asynchronous callback into a value by polling.
 */
package com.miladex.startup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.miladex.R;
import com.miladex.analytics.MixPanelUtil;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;
import com.miladex.exceptions.ForbiddenException;
import com.miladex.interactors.GetUserInteractorImpl;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.LoginActivity;
import com.miladex.ui.activities.MainActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.SettingsActivity;
import com.miladex.ui.activities.SplashActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs J7 (log in), J12 (log out, forced logout on 401) and J48 (analytics) of shared/JOBS.md. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.server();
    }

    /** J7 + J48: welcome sign_in -> type name and password -> log_in -> user/login, user/me, user/config -> Home. */
    @Test
    public void logInOpensHome() {
        Store.User user = serverUser("loginUser", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping sign_in starts LoginActivity. Idling lets that start happen, and its intent then
        // builds the login screen.
        main.findViewById(R.id.sign_in).performClick();
        shadowOf(getMainLooper()).idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(main)).setup().get();

        type(login, R.id.username, "loginUser");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.log_in).performClick();
        Intent home = Backend.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());

        SessionManager session = new SessionManager(context);
        assertTrue(session.isLoggedIn());
        Store store = Backend.store();
        synchronized (store) {
            // The token saved in the session must map to this user's id in the store's token
            // table.
            assertEquals(Integer.valueOf(user.id), store.tokens.get(session.getToken()));
        }
        assertEquals("loginUser", session.getUserData().getUserName());
        assertTrue(session.isEnabledInfluencers());
        // J48: the identity calls reached the real Mixpanel library.
        MixpanelAPI mixpanel = MixPanelUtil.getInstance();
        // Both the events and the people identity use the user id as a string, and the source
        // super property carries the "campaign" value serverUser set.
        assertEquals(String.valueOf(user.id), mixpanel.getDistinctId());
        assertEquals(String.valueOf(user.id), mixpanel.getPeople().getDistinctId());
        assertEquals("campaign", mixpanel.getSuperProperties().optString("source"));
    }

    /** Login rules: log_in shows only when both fields hold text; a wrong password (808) shows its toast. */
    @Test
    public void logInRules() {
        serverUser("wrongPassUser", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View logIn = login.findViewById(R.id.log_in);
        // The button stays invisible until both fields hold text: hidden with only a name, shown
        // once a password is added.
        assertEquals(View.INVISIBLE, logIn.getVisibility());
        type(login, R.id.username, "wrongPassUser");
        assertEquals(View.INVISIBLE, logIn.getVisibility());
        type(login, R.id.password, "secret2");
        assertEquals(View.VISIBLE, logIn.getVisibility());

        logIn.performClick();
        // The login answer is asynchronous, so the test polls until a toast has been shown.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(context.getString(R.string.commons_error_invalid_credentials), ShadowToast.getTextOfLatestToast());
        // After the failure the button is enabled again, the screen stays, no session is saved and
        // no activity is started.
        assertTrue(logIn.isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(context).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Clearing one field hides the button again.
        type(login, R.id.password, "");
        assertEquals(View.INVISIBLE, logIn.getVisibility());
    }

    /** J12: Settings logout -> session wiped, welcome screen with the back stack cleared. */
    @Test
    public void logOutFromSettings() {
        Backend.signedIn("logoutUser");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        shadowOf(getMainLooper()).idle();

        assertWelcomeAfterLogout(started(settings));
    }

    /** J12: a request with a token the server no longer knows (HTTP 401) -> logged out to the welcome screen. */
    @Test
    public void unknownTokenLogsOut() {
        Backend.signedIn("revokedUser");
        Store store = Backend.store();
        // Removing the session's token from the store means the next request sent with it is
        // rejected.
        synchronized (store) {
            store.tokens.remove(new SessionManager(context).getToken());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Half a second of clock lets tasks the splash posted with a delay run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        assertWelcomeAfterLogout(Backend.nextStarted(splash));
    }

    /** J7: a client first used before log-in sends the token it is given after log-in. */
    @Test
    @SuppressWarnings("unchecked")
    public void clientUsedBeforeLogInSendsTheNewToken() {
        GetUserInteractorImpl getUser = new GetUserInteractorImpl(context);
        // The interactor is built and used with an empty token before any sign-in, and that call
        // fails with ForbiddenException.
        assertTrue(answer(getUser, "") instanceof ForbiddenException);
        Store.User user = Backend.signedIn("lateTokenUser");

        // The same interactor instance, given the new session token, must now return this user's
        // profile.
        Object me = answer(getUser, new SessionManager(context).getToken());
        assertTrue(String.valueOf(me), me instanceof ApiResponse);
        assertEquals(user.id, ((ApiResponse<AuthUser>) me).getData().getUser().getId());
    }

    private static Object answer(GetUserInteractorImpl getUser, String token) {
        // Both success and failure fill the cell, so the wait ends either way. Null means no
        // answer yet.
        final Object[] answer = {null};
        getUser.execute(token, new CallBack<ApiResponse<AuthUser>>() {
            @Override
            public void success(ApiResponse<AuthUser> result) {
                answer[0] = result;
            }

            @Override
            public void failure(Throwable error) {
                answer[0] = error;
            }
        });
        Backend.waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    private void assertWelcomeAfterLogout(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must carry the user-clear extra and FLAG_ACTIVITY_CLEAR_TASK, so the welcome
        // screen replaces the whole task.
        assertTrue(intent.getBooleanExtra(Navigator.EXTRA_USER_CLEAR, false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Building MainActivity from that intent shows the session empty, the screen kept open and
        // the sign_in button shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertFalse(new SessionManager(context).isLoggedIn());
        assertNull(new SessionManager(context).getUserData());
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.sign_in).isShown());
    }

    private static Store.User serverUser(String name, String password) {
        Store store = Backend.store();
        synchronized (store) {
            Store.User user = store.newUser(name, Backend.newPhone());
            user.password = password;
            // The language is set to the device locale's language, and the source is the value the
            // Mixpanel check expects.
            user.language = java.util.Locale.getDefault().getLanguage();
            user.source = "campaign";
            return user;
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
