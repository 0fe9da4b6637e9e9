/*
 * Drives the start-up screens under Robolectric against the loopback backend that Backend starts,
 * and checks which screen each one opens next and what ends up in SessionManager. The main looper
 * is paused, so each test moves virtual time with idleFor to fire the screens' delayed steps, or
 * calls Backend.waitUntil when the answers come from the server on other threads. Started screens
 * are read from each activity's shadow queue. The server's Store is shared by every test in the
 * sandbox, so the tests change or read it only while holding its monitor.
 */
package com.miladex.startup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.miladex.R;
import com.miladex.entities.ContactInvited;
import com.miladex.entities.User;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.DeepLinkingActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.MainActivity;
import com.miladex.ui.activities.NetworkProblemActivity;
import com.miladex.ui.activities.SplashActivity;
import com.miladex.ui.widgets.CustomTextureView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Start-up jobs J1-J4 and J47 of shared/JOBS.md, run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {

    /**
     * The Robolectric application; a SessionManager built on it here sees what the app's screens
     * stored, and the reverse.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Must run before any screen builds its API client, because it points the app's server
        // setting at the loopback server; it also turns ButterKnife clicks back on in case an
        // earlier test left them off.
        Backend.server();
    }

    /** J1: splash -> welcome when logged out; with a stored token -> user/me, language update, config -> Home. */
    @Test
    public void launchRestoresSession() {
        // No token is stored yet, so the splash takes the logged-out path to the welcome screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        // 500 ms plus 400 ms of virtual time: the next screen is started first, and the splash
        // finishes later.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(splash.isFinishing());

        // Counts and users are local to this run, so the test makes its own user under the store's
        // lock.
        Store store = Backend.store();
        Store.User user;
        String token;
        synchronized (store) {
            user = store.newUser("launchUser", Backend.newPhone());
            // A language that no device reports, so the check below passes only if the splash sent
            // the device language.
            user.language = "xx";
            token = store.newToken(user);
        }
        SessionManager session = new SessionManager(context);
        // With a token stored, the next splash takes the signed-in path instead.
        session.storeTokenUser(token);
        // One invitation is 2 × 86,400,000 ms (48 hours) old and one is new; after the launch only
        // "new" is left.
        session.storeInvitationSent(new ArrayList<>(Arrays.asList(
                invited("old", System.currentTimeMillis() - 2 * 86400000L), invited("new", System.currentTimeMillis()))));

        final SplashActivity resumed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Polls for up to 15 s while running the looper, since the replies arrive on network
        // threads.
        Intent home = Backend.nextStarted(resumed);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(resumed.isFinishing());
        User stored = session.getUserData();
        assertEquals("launchUser", stored.getUserName());
        // ApiClient's Date adapter: registered_since arrives in Unix seconds.
        assertEquals(user.registeredAt * 1000, stored.getRegisteredSince().getTime());
        // The language goes as a plain-text multipart part (GsonStringConverterFactory), not as "\"en\"".
        synchronized (store) {
            assertEquals(Locale.getDefault().getLanguage(), user.language);
        }
        assertEquals(store.influencers, session.isEnabledInfluencers());
        assertEquals(1, session.getInvitationsSent().size());
        assertEquals("new", session.getInvitationsSent().get(0).getId());
    }

    /** J1 + J39: the contact sync fails (connection lost after user/me) -> the splash still goes on to Home. */
    @Test
    public void failedContactSyncStillOpensHome() {
        // Registers the user and stores the token and user data first; contacts accepted makes the
        // splash try a contact sync.
        Backend.signedIn("syncFailUser");
        new SessionManager(context).setPermissionsContactsAccepted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        synchronized (Backend.store()) { // the stand-in answers user/me once the connection is gone
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            // Runs while the store is locked, so the network is removed before the server can
            // reply.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }

        Backend.waitUntil(splash::isFinishing);
        List<String> started = new ArrayList<>();
        // Reads the queue until it is empty, because the splash may start several screens; the
        // failure message lists them all.
        for (Intent next = started(splash); next != null; next = started(splash)) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(HomeActivity.class.getName()));
    }

    /** J2: the first splash calls track/trackInstall once; the stored flag stops a second call. */
    @Test
    public void firstLaunchTracksInstallOnce() throws Exception {
        final Store store = Backend.store();
        final int before;
        synchronized (store) {
            // The count is read first because other tests in the sandbox may already have tracked
            // installs.
            before = store.installs;
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for the server to record the install made by the first splash.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (store) {
                    return store.installs == before + 1;
                }
            }
        });
        assertTrue(new SessionManager(context).getTrackInstall());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 900 ms of virtual time plus 500 ms of real sleep give any repeated call time to reach
        // the server on its own threads before the count is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        Thread.sleep(500);
        assertTrue(second.isFinishing());
        synchronized (store) {
            assertEquals(before + 1, store.installs);
        }
    }

    /** J3: play_video -> the video view streams welcome_video_url through MediaPlayer (Robolectric's shadow). */
    @Test
    public void welcomeVideoPlays() {
        // The key is built from the same string resource the screen plays, so the shadow
        // MediaPlayer matches it.
        DataSource video = DataSource.toDataSource(context, Uri.parse(context.getString(R.string.welcome_video_url)));
        // A 15,000 ms clip that takes 200 ms to prepare; rendering starts 100 ms into playback.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(15000, 200);
        info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(video, info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomTextureView videoView = main.findViewById(R.id.video_view);
        View progress = main.findViewById(R.id.simple_progress);
        Button signUp = main.findViewById(R.id.sign_up);

        main.findViewById(R.id.play_video).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.container_logo).getVisibility());
        // 300 ms is past 200 ms of preparing plus 100 ms to the first frame, so the spinner is
        // gone and the sign-up text turns white over the video.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(Color.WHITE, signUp.getCurrentTextColor());

        assertTrue(videoView.isPlaying());
        // A click toggles pause and play; the 3 s spent paused do not move the clip forward.
        videoView.performClick();
        assertFalse(videoView.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        videoView.performClick();
        assertTrue(videoView.isPlaying());
        // Position is about 0.1 s plus 11 s, still short of 15 s: the button colour is back to
        // primary while the video still shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        int primary = context.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, signUp.getCurrentTextColor());
        assertEquals(View.VISIBLE, videoView.getVisibility());
        // Five more seconds take playback past 15 s, so the logo comes back and the video view is
        // hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_logo).getVisibility());
        assertEquals(View.INVISIBLE, videoView.getVisibility());

        // setDataSource on this source now throws, so the second screen shows a toast and hides
        // the spinner.
        ShadowMediaPlayer.addException(video, new IOException("no route to host"));
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.findViewById(R.id.play_video).performClick();
        assertEquals("Error connecting", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.simple_progress).getVisibility());
    }

    /** J4: a Facebook App Link VIEW intent -> the target URL is kept as the sign-up source and Home opens. */
    @Test
    public void deepLinkStoresSourceAndOpensHome() {
        // The target differs from the link's own URL, so the check tells which of the two was
        // stored.
        String target = "https://www.example.com/invite/revival?id=7";
        Bundle appLink = new Bundle();
        appLink.putString("target_url", target);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/invite/abc"))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra("al_applink_data", appLink);
        // Resolves through the app manifest, proving the link opens this screen.
        assertEquals(DeepLinkingActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        DeepLinkingActivity activity = Robolectric.buildActivity(DeepLinkingActivity.class, link).setup().get();
        assertEquals(target, new SessionManager(context).getSourceRegister());
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    /** J47: no connectivity while the splash restores the session -> the network-problem screen; retry closes it. */
    @Test
    public void noNetworkShowsNetworkProblemScreen() {
        // Signing in uses the network to fetch the user, so connectivity is removed only
        // afterwards.
        Backend.signedIn("offlineUser");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent problem = started(splash);
        assertEquals(NetworkProblemActivity.class.getName(), problem.getComponent().getClassName());
        // The splash stays open under the problem screen.
        assertFalse(splash.isFinishing());

        NetworkProblemActivity screen = Robolectric.buildActivity(NetworkProblemActivity.class, problem).setup().get();
        assertTrue(screen.findViewById(R.id.retry).isShown());
        screen.findViewById(R.id.retry).performClick();
        // Runs the work posted by the retry click.
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Takes the next intent off the shadow's queue and returns null when the queue is empty, which
     * ends the loop at 116.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The date is in epoch milliseconds; the launch test uses it to make one invitation old and
     * one new.
     */
    private static ContactInvited invited(String id, long date) {
        ContactInvited contact = new ContactInvited();
        contact.setId(id);
        contact.setDate(date);
        return contact;
    }
}
