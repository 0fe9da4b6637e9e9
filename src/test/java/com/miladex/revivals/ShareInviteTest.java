/*
 * Robolectric tests for an owner's pending revival screen: sharing to social apps and inviting
 * phone contacts. Both tests open ChatRevivalActivity through RevivalScreensTest.fromTimeline,
 * then follow each intent it starts. Launches that expect a result are answered with
 * receiveResult, and the outcome is checked in the store's shares or in the revival's
 * participants, with a wait because the report reaches the server asynchronously. The Contacts
 * provider answers address-book queries with the static rows a test assigns, so the rows must be
 * set before the provider is registered and queried.
 */
package com.miladex.revivals;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.miladex.R;
import com.miladex.entities.User;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChatRevivalActivity;
import com.miladex.ui.activities.InviteToRevivalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J24 share a revival and report the share, J25 invite contacts to it; both from its owner's pending screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void shareOnFacebookTwitterAndOtherApps() {
        Store.User me = Backend.signedIn("sharer1");
        Store.Revival revival;
        synchronized (Backend.store()) {
            Store.User friend = Backend.store().newUser("sharerfriend1", Backend.newPhone());
            // me owns the revival and friend is its participant, so the owner's view with share
            // buttons appears; delivery five days ahead keeps it pending.
            revival = TimelineTest.revival(me.id, "Share me", 5 * 24 * 3600, friend.id);
        }
        ChatRevivalActivity chat = Robolectric.buildActivity(ChatRevivalActivity.class, RevivalScreensTest.fromTimeline(1)).setup().get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.container_share).getVisibility());
        // The link comes from the server's base URL with its v1/ segment replaced by r/ plus the
        // id. A base ending in /v1/ with revival id 7 gives a link ending in /r/7.
        String link = Backend.server().getBaseUrl().replace("v1/", "r/" + revival.id);

        click(chat.findViewById(R.id.btn_facebook));
        // The button starts FacebookActivity for a result. Building that activity from the same
        // intent lets it set its result code and intent, which are then handed back to chat as if
        // it had closed.
        ShadowActivity.IntentForResult facebook = shadowOf(chat).getNextStartedActivityForResult();
        Activity dialog = Robolectric.buildActivity(FacebookActivity.class, facebook.intent).create().get();
        shadowOf(chat).receiveResult(facebook.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // The share is reported only after the result comes back, so the wait is on the store's
        // shares, not on the click.
        Backend.waitUntil(() -> shared(me, "facebook", revival.id));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.check_share_fb).getVisibility());

        click(chat.findViewById(R.id.btn_twitter));
        ShadowActivity.IntentForResult twitter = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("com.twitter.android", twitter.intent.getPackage());
        // The launch must use request code 100. The result below is delivered for this same
        // intent, and RESULT_OK with null data is all the screen gets back.
        assertEquals(100, twitter.requestCode);
        assertEquals("I sent you a message to the future: " + link, twitter.intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(chat).receiveResult(twitter.intent, Activity.RESULT_OK, null);
        Backend.waitUntil(() -> shared(me, "twitter", revival.id));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.check_share_tw).getVisibility());

        // Other apps go through a system chooser started without a result; its wrapped send intent
        // carries the bare link rather than the sentence sent to twitter.
        click(chat.findViewById(R.id.btn_other));
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A contact who uses the app joins the revival on the server; one without it gets an SMS with the link. */
    @Test
    public void inviteAContactWithTheAppAndOneWithout() {
        Store.User me = Backend.signedIn("inviter1");
        // The stored user data is given country es before the screen opens; the SMS number below
        // is the contact's +34 699 000 111 reduced to the digits 34699000111.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        User data = session.getUserData();
        data.setCountry("es");
        session.storeUserData(data);
        Store.User friend;
        Store.Revival revival;
        synchronized (Backend.store()) {
            // The friend's phone is stored normalized, while the contact row below carries it with
            // a leading plus, so matching the contact has to bridge the two forms.
            friend = Backend.store().newUser("inviterfriend1", Store.normalizePhone(Backend.newPhone()));
            // friend is recorded in my server-side contacts; the invite list then shows this
            // contact as @inviterfriend1 instead of a number.
            Store.set(Backend.store().contacts, me.id).add(friend.id);
            // No participants are given, so the revival is the owner's alone until the invitation
            // adds friend.
            revival = TimelineTest.revival(me.id, "Party", 5 * 24 * 3600);
        }
        // The rows follow the provider's column order: id, name, null photo, mimetype, number. The
        // first row is the friend who has an account, the second a number with none.
        Contacts.rows = new Object[][]{
                {1L, "Ana Friend", null, Phone.CONTENT_ITEM_TYPE, "+" + friend.phone},
                {2L, "Grandma", null, Phone.CONTENT_ITEM_TYPE, "+34 699 000 111"}};
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to these
        // rows; READ_CONTACTS is granted so that query is allowed.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ChatRevivalActivity chat = Robolectric.buildActivity(ChatRevivalActivity.class, RevivalScreensTest.fromTimeline(1)).setup().get();
        // The invite check starts invisible and must turn visible only after the invitations
        // succeed, as the last assertion checks.
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.check_share_revival).getVisibility());
        click(chat.findViewById(R.id.btn_revival));
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(InviteToRevivalActivity.class.getName(), open.getComponent().getClassName());

        InviteToRevivalActivity invite = Robolectric.buildActivity(InviteToRevivalActivity.class, open).setup().get();
        RecyclerView contacts = invite.findViewById(R.id.contact_list);
        // The adapter is set and filled asynchronously, so the wait covers a missing adapter, both
        // rows loaded and the second row laid out.
        Backend.waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2
                && contacts.findViewHolderForAdapterPosition(1) != null);
        View ana = contacts.findViewHolderForAdapterPosition(0).itemView;
        // The contact with an account shows its username, not its number.
        assertEquals("@inviterfriend1", ((TextView) ana.findViewById(R.id.username_or_mobile)).getText().toString());
        click(ana.findViewById(R.id.check_contact));
        click(contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_contact));
        // Both rows are checked before next: one yields a server invitation, the other an SMS.
        click(invite.findViewById(R.id.next));

        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Only the contact without an account gets an SMS, and the number reaches the smsto URI as
        // digits only.
        assertEquals("smsto:34699000111", sms.getDataString());
        // The SMS body ends in the same /r/ plus id path as the share link.
        assertTrue(sms.getStringExtra("sms_body").endsWith("/r/" + revival.id));
        // The invite screen finishes right after next is clicked; the toast and the participant
        // change follow asynchronously.
        assertTrue(invite.isFinishing());
        Backend.waitUntil(() -> "Invitations sent".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.store()) {
            // Exactly friend is added: the number without an account adds nobody to the revival.
            assertEquals(java.util.Collections.singletonList(friend.id), revival.participantIds);
        }
        // The chat screen from before the invite shows the check without being rebuilt.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.check_share_revival).getVisibility());
    }

    /**
     * Searches the store's shares, under its lock, for one from me whose fields hold the given
     * social value and the revival id. Fields are compared as strings, so the id is converted with
     * String.valueOf first.
     */
    private static boolean shared(Store.User me, String social, int revivalId) {
        synchronized (Backend.store()) {
            for (Store.Message share : Backend.store().shares) {
                if (share.userId == me.id && social.equals(share.fields.get("social"))
                        && String.valueOf(revivalId).equals(share.fields.get("revival_id"))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so started intents
     * and view changes are in place for the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The phone's address book: rows of contact id, name, photo, mimetype, number. */
    public static class Contacts extends ContentProvider {
        /**
         * It starts empty, so a query made before a test assigns rows gets a cursor with no rows.
         */
        static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns come from the caller's projection, but rows are added by position. They
            // line up only when the projection asks for these five columns in this order, and
            // addRow throws if a row's length differs. Selection, args and order are ignored, so
            // every query returns every row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
