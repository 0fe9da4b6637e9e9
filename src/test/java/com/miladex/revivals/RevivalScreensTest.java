/*
 * Robolectric tests for the revival detail screens. Each test signs in a user and writes revivals
 * straight into Backend.store() while holding its lock, then launches a screen and uses
 * Backend.waitUntil for asynchronous loads before it asserts on views and store state. Revealed
 * revivals are opened by id in RevivalActivity. Pending ones are reached through fromTimeline,
 * which taps a HomeActivity row and returns the intent that tap started, so these tests depend on
 * the timeline's row order. The countdown tests pair a real Thread.sleep with idling the main
 * looper, so that both the wall clock and posted UI ticks move on.
 */
package com.miladex.revivals;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.revival_actions.RevivalActionsTest;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChatRevivalActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.RevivalActivity;
import com.miladex.ui.views.widgets.MediaView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J26 a revealed revival (a photo, a video), J27 a pending one with its countdown. */
@RunWith(RobolectricTestRunner.class)
public class RevivalScreensTest {

    @Before
    public void setUp() {
        // The returned server is dropped; the call is made before any test signs in or touches
        // Backend.store().
        Backend.server();
    }

    @Test
    public void viewARevealedRevivalByItsId() throws Exception {
        Store.User me = Backend.signedIn("viewer1");
        Store.Revival revival;
        // Store edits happen under the store's monitor, the same lock SettingsJobsTest holds to
        // delay server answers. App requests therefore never see the revival before its photo is
        // attached.
        synchronized (Backend.store()) {
            Store.User friend = Backend.store().newUser("viewerfriend1", Backend.newPhone());
            // A deliverIn of -60 puts delivery a minute in the past, so the revival is already
            // revealed; me.id is its only participant.
            revival = TimelineTest.revival(friend.id, "Our trip", -60, me.id);
            Store.Media photo = new Store.Media();
            photo.id = Backend.store().id();
            photo.type = "image";
            photo.contentType = "image/jpeg";
            photo.name = photo.id + ".jpg";
            // The media record only names a file. The photo bytes are copied into the store's
            // mediaDir under that same id-plus-.jpg name so the media has content behind it.
            Files.copy(CreateRevivalTest.photo().toPath(), new File(Backend.store().mediaDir, photo.name).toPath());
            revival.media.add(photo);
        }
        // The id travels as a string extra, so this screen gets no parceled revival, unlike the
        // timeline tap, which puts one under EXTRA_REVIVAL.
        Intent intent = new Intent().putExtra(Navigator.EXTRA_REVIVAL_ID, String.valueOf(revival.id));
        RevivalActivity screen = Robolectric.buildActivity(RevivalActivity.class, intent).setup().get();
        TextView message = screen.findViewById(R.id.message);
        // The text fills in asynchronously; TimelineTest.revival sets the message to the title
        // plus ", the message", which gives the expected text.
        Backend.waitUntil(() -> "Our trip, the message".equals(message.getText().toString()));
        assertEquals("viewerfriend1", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The revival has one owner and one participant, and the users field reads 2.
        assertEquals("2", ((TextView) screen.findViewById(R.id.users)).getText().toString());
        MediaView media = screen.findViewById(R.id.media);
        assertEquals(View.VISIBLE, media.getVisibility());
        // Image loading can finish after the text, so the drawable gets its own wait.
        Backend.waitUntil(() -> media.getImage().getDrawable() != null);
        // Opening is recorded twice, in openedBy and as a notification. The newest notification is
        // taken to be the one this open produced, and it goes to the owner, not the viewer.
        synchronized (Backend.store()) {
            assertTrue(revival.openedBy.contains(me.id));
            Store.Notification told = Backend.store().notifications.get(Backend.store().notifications.size() - 1);
            assertEquals("open_revival", told.type);
            assertEquals(revival.ownerId, told.recipientId);
        }
        // The opened screen also shows an information dialog; getLatestDialog returns the most
        // recent dialog shown.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(screen.getString(R.string.revival_detail_dialog_description),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }

    /** A video opens on its preview still, with the play button showing. */
    @Test
    public void aRevealedVideoRevivalShowsItsPlayButton() throws Exception {
        Store.Revival revival = RevivalActionsTest.revival(Backend.signedIn("videoviewer1"), true);
        Intent intent = new Intent().putExtra(Navigator.EXTRA_REVIVAL_ID, String.valueOf(revival.id));
        RevivalActivity screen = Robolectric.buildActivity(RevivalActivity.class, intent).setup().get();
        MediaView media = screen.findViewById(R.id.media);
        // The wait ends either when a drawable appears or when the media view is hidden, so a
        // hidden view fails on the next assertion instead of timing out.
        Backend.waitUntil(() -> media.getImage().getDrawable() != null || media.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, media.getVisibility());
        assertEquals(View.VISIBLE, media.findViewById(R.id.preview_button).getVisibility());
    }

    @Test
    public void openAPendingRevivalAndWatchTheCountdown() throws Exception {
        Store.User me = Backend.signedIn("waiter1");
        synchronized (Backend.store()) {
            Store.User friend = Backend.store().newUser("waiterfriend1", Backend.newPhone());
            // Delivery is 2 days 3 hours ahead: 2*86400 + 3*3600 = 183600 seconds, shown as 02
            // days plus an hh:mm:ss remainder.
            TimelineTest.revival(friend.id, "Wait for it", 2 * 24 * 3600 + 3 * 3600, me.id);
        }
        // The screen is opened the way a user reaches it, by tapping timeline row 1 (row 0 is the
        // header), so it gets whatever the list puts in the intent.
        ChatRevivalActivity chat = Robolectric.buildActivity(ChatRevivalActivity.class, fromTimeline(1)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Time left", text(chat, R.id.title_info));
        assertEquals("02 days left", text(chat, R.id.date_info));
        String left = text(chat, R.id.date_info_time);
        // The remainder starts at 03:00:00 and drops as seconds pass; one second gone already
        // gives 02:59:59, which is why both 02 and 03 are accepted.
        assertTrue(left, left.matches("0[23]:[0-5]\\d:[0-5]\\d"));
        // The share container stays hidden for this participant, while ShareInviteTest finds it
        // visible for the owner.
        assertEquals(View.GONE, chat.findViewById(R.id.container_share).getVisibility());
        // Real time has to pass for the remaining time to change. Idling the looper for a second
        // then runs the ticks posted in that span, so the text must differ.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(left, text(chat, R.id.date_info_time));
    }

    /** Leaving the pending revival's screen and coming back to it, the countdown goes on. */
    @Test
    public void theCountdownGoesOnAfterLeavingAndReturning() throws Exception {
        Store.User me = Backend.signedIn("waiter2");
        synchronized (Backend.store()) {
            Store.User friend = Backend.store().newUser("waiterfriend2", Backend.newPhone());
            TimelineTest.revival(friend.id, "Wait again", 3 * 3600, me.id);
        }
        ActivityController<ChatRevivalActivity> chat = Robolectric.buildActivity(ChatRevivalActivity.class, fromTimeline(1)).setup();
        // A full pause, stop, restart and resume cycle: the countdown must be ticking again
        // afterwards, not merely survive a pause.
        chat.pause().stop().restart().resume();
        shadowOf(getMainLooper()).idle();
        String left = text(chat.get(), R.id.date_info_time);
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(left, text(chat.get(), R.id.date_info_time));
    }

    /** Opens the home screen, taps the timeline row at position and returns the screen it starts. */
    static Intent fromTimeline(int position) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // The list fills from an asynchronous load. The wait needs more rows than position, and
        // the row laid out; for position 1 that is the header plus one revival.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        // The tap goes to the row's container view, not to itemView itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
        shadowOf(getMainLooper()).idle();
        // The started activity is never run here; callers build it from this intent, so the extras
        // the list puts in reach the screen under test. This is null if the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the activity has no such view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
