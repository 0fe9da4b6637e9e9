/*
 * Feeds push payloads to PushListenerService through push(), then reads the shadow
 * NotificationManager to see which system notifications appear and what saved intent each one's
 * content PendingIntent carries. The payload's relation picks the screen, and its uid becomes that
 * screen's id extra. One test first opens a revival's chat, to check that a comment push refreshes
 * the open chat and only notifies once the chat is paused. Another starts HomeActivity and checks
 * that the device registration reaches both the store and the session.
 */
package com.miladex.notifications;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.miladex.R;
import com.miladex.gcm.PushListenerService;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChatActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.RevivalActivity;
import com.miladex.ui.activities.UserProfileActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J44 (a push delivered to PushListenerService as the host does) and J45 (this device registered for push). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application context. Notifications, secure settings, InstanceID and SessionManager are
     * all reached through it.
     */
    private Context context;

    @Before
    public void setUp() {
        Backend.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushesBecomeSystemNotificationsThatOpenTheirScreen() {
        // Relation "revival" should open RevivalActivity with the uid as the revival id, and mark
        // "push" as the referer.
        push("{\"android\":{\"uid\":\"77\",\"alert\":\"Your revival Beach is open\",\"type\":\"reveal_revival\",\"relation\":\"revival\"}}");
        Notification revival = shown("Your revival Beach is open");
        Intent opens = shadowOf(revival.contentIntent).getSavedIntent();
        assertEquals(RevivalActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("77", opens.getStringExtra("com.miladex.EXTRA_REVIVAL_ID"));
        assertEquals("push", opens.getStringExtra("com.miladex.EXTRA_REVIVAL_REFERER"));

        // Relation "user" should open the profile of the user whose id is the uid.
        push("{\"android\":{\"uid\":\"5\",\"alert\":\"Ann added you\",\"type\":\"add_contact\",\"relation\":\"user\"}}");
        opens = shadowOf(shown("Ann added you").contentIntent).getSavedIntent();
        assertEquals(UserProfileActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("5", opens.getStringExtra("com.miladex.EXTRA_USER_PROFILE_ID"));

        // Relation "timeline" should open HomeActivity; the uid of 0 is not checked here.
        push("{\"android\":{\"uid\":\"0\",\"alert\":\"New revivals\",\"type\":\"weekly_revivals\",\"relation\":\"timeline\"}}");
        assertEquals(HomeActivity.class.getName(), shadowOf(shown("New revivals").contentIntent).getSavedIntent().getComponent().getClassName());

        // The count is taken just before, so the check below only looks at what the next two
        // pushes add.
        int shown = notifications().size();
        push("{\"android\":{\"uid\":\"1\",\"alert\":\"?\",\"type\":\"other\",\"relation\":\"unknown\"}}");
        // A null payload makes push() leave the payload extra out entirely.
        push(null);
        assertEquals("an unknown relation or no payload shows nothing", shown, notifications().size());
    }

    @Test
    public void newCommentPushRefreshesItsOpenChatElseNotifies() throws Exception {
        Store.User me = Backend.signedIn("nt_push_chat");
        Store store = Backend.store();
        Store.Revival revival = new Store.Revival();
        Store.User friend;
        synchronized (store) {
            friend = store.newUser("nt_push_friend", Store.normalizePhone(Backend.newPhone()));
            revival.id = store.id();
            revival.ownerId = friend.id;
            revival.participantIds.add(me.id);
            revival.title = "Beach";
            revival.message = "Remember the beach";
            // Seeded as already delivered, so RevivalActivity can load it.
            revival.deliveryAt = Store.now() - 60;
            revival.delivered = true;
            store.revivals.put(revival.id, revival);
        }
        // The revival id travels as a String extra, the same form the pushes above carry.
        Intent intent = new Intent().putExtra("com.miladex.EXTRA_REVIVAL_ID", String.valueOf(revival.id));
        RevivalActivity screen = Robolectric.buildActivity(RevivalActivity.class, intent).setup().get();
        // Waits until the revival's message is on screen, so the comments button is tapped after
        // the revival has loaded.
        Backend.waitUntil(() -> ((TextView) screen.findViewById(R.id.message)).getText().length() > 0);
        screen.findViewById(R.id.number_comments).performClick();
        // Robolectric only records a started activity, so the chat is built here from the intent
        // the comments tap produced.
        ActivityController<ChatActivity> chat =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        // Lets the chat's first load run. It must come back empty, so the comment added below can
        // only appear through a refresh.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView comments = chat.get().findViewById(R.id.chat_recycler);
        assertEquals(0, comments.getAdapter().getItemCount());

        // The comment is written straight into the revival, with no request from the app, after
        // the chat has already loaded.
        synchronized (store) {
            Store.Activity comment = new Store.Activity();
            comment.id = store.id();
            comment.userId = friend.id;
            comment.type = "comment";
            comment.comment = "Best day ever";
            comment.createdAt = Store.now();
            revival.activities.add(comment);
        }
        String payload = "{\"android\":{\"uid\":\"" + revival.id + "\",\"alert\":\"nt_push_friend commented\","
                + "\"type\":\"new_comment\",\"relation\":\"revival\"}}";
        // This push names the revival of the open, resumed chat.
        push(payload);
        Backend.waitUntil(() -> comments.getAdapter().getItemCount() == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.comment).equals("Best day ever"));
        assertEquals("the open chat is refreshed instead of notifying", 0, notifications().size());

        // Once the chat is paused, the same payload is expected to become a system notification
        // that carries the revival id.
        chat.pause();
        push(payload);
        assertEquals(String.valueOf(revival.id),
                shadowOf(shown("nt_push_friend commented").contentIntent).getSavedIntent().getStringExtra("com.miladex.EXTRA_REVIVAL_ID"));
    }

    @Test
    public void homeRegistersThisDeviceForPush() throws Exception {
        Store.User me = Backend.signedIn("nt_device");
        // A known ANDROID_ID, so the device entry stored for the user can be checked by value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Store store = Backend.store();
        Backend.waitUntil(() -> {
            synchronized (store) {
                return store.devices.containsKey(me.id);
            }
        });
        // Asks InstanceID for a token with the sender id from resources and scope "GCM". The store
        // is expected to key the device under this same token.
        String token = InstanceID.getInstance(context).getToken(context.getString(R.string.gcm_defaultSenderId), "GCM");
        Map<String, String> devices = store.devices.get(me.id);
        // Exactly one device for this user, mapping the token to the ANDROID_ID set above.
        assertEquals(1, devices.size());
        assertEquals("a1b2c3d4", devices.get(token));
        // The session's sent flag may be set after the store entry appears, so it gets its own
        // wait.
        Backend.waitUntil(() -> new SessionManager(context).isGCMTokenSended());
        assertEquals(token, new SessionManager(context).getGCMToken());
    }

    /** Delivers a push the way the host does: starts the listener service with the push's extras. */
    private void push(String payload) {
        // Builds the intent the host delivers: the receive action and a "from" extra. The payload
        // extra is added only when one is given.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "000000000000");
        if (payload != null) {
            intent.putExtra("payload", payload);
        }
        // Creates the service, then sends one start command with flags 0 and start id 1. Idling
        // the main looper afterwards runs any work the service posted there before the caller
        // checks notifications.
        Robolectric.buildService(PushListenerService.class, intent).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The system notification showing this text, with the screen it opens. */
    private Notification shown(String alert) {
        // Walks every notification and keeps the last whose text equals the alert. If several
        // share the text, the latest in the list wins.
        Notification found = null;
        for (Notification notification : notifications()) {
            found = alert.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT))) ? notification : found;
        }
        // Fails with the alert as its message when no notification shows that text.
        assertNotNull(alert, found);
        assertNotNull(found.contentIntent);
        return found;
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
