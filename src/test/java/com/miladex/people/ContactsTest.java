/*
 * Runs the contact screens against the backend with a fake address book. AddressBook, registered
 * under the ContactsContract authority, serves the Data rows that contact() inserts. The tests
 * then check what reached the store (agendas, follows) and what the app kept in SessionManager. A
 * per-test run number, drawn from a static counter, goes into every username and phone number, so
 * rows that earlier tests left in the shared store cannot match. open() waits until a screen's
 * list has an expected number of rows, and texts() gathers the visible strings a view tree shows.
 */
package com.miladex.people;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.gson.Gson;
import com.miladex.R;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.User;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.InfluencersActivity;
import com.miladex.ui.activities.InviteActivity;
import com.miladex.ui.activities.ManageContactsActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.UserProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * J39-J42: the address book synced with the server, the contacts who use the app, inviting the
 * others, and following influencers, from their screens to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * JUnit creates a new instance for each test, so the counter must be static to keep counting;
     * run holds this test's value.
     */
    private static int runs;

    private Store store;
    private Store.User me;
    private SessionManager session;
    private int run;

    @Before
    public void setUp() {
        Backend.server();
        store = Backend.store();
        // Increments before use, so the first test gets run 1.
        run = ++runs;
        me = Backend.signedIn("contacts_me" + run);
        // The same SessionManager the app reads, so the tests see the contacts and invitations the
        // app stored.
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // National numbers in the address book are read as numbers of the user's country.
        User user = session.getUserData();
        user.setCountry("es");
        // The country change only counts once it is stored back in the session.
        session.storeUserData(user);
        // Granted up front, so reading contacts needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A new provider is built for each test, and its rows list belongs to that instance. Each
        // test therefore starts with an empty address book.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
    }

    /** J39 (and ContactFetcher): numbers and e-mails read, hashes up, the matched user back in the session. */
    @Test
    public void syncsTheAddressBook() {
        // Registered under number(1), so the address book entry with that number matches a user of
        // the app.
        Store.User bea = registered("bea", number(1));
        // With run 1, number(1) is 34611000101, so the phone stored here is "611 000101": a
        // national number with a space. The sync must normalise it back to 34611000101 using the
        // Spanish dial code.
        contact(1, "Bea Molina", number(1).substring(2, 5) + " " + number(1).substring(5), "bea@gmail.com");
        // The same kind of number, written in international form with "+34 ".
        contact(2, "Carlos Vidal", "+34 " + number(2).substring(2), null);
        // An e-mail only contact; with no phone it is left out of the agenda, which is why the
        // agenda has 2 entries.
        contact(3, "Dora Mail", null, "dora@hotmail.com");

        // One row is expected, because Bea is the only contact who uses the app.
        open(ManageContactsActivity.class, 1);

        List<Store.AgendaEntry> agenda;
        synchronized (store) {
            agenda = store.agendas.get(me.id);
        }
        assertEquals(2, agenda.size());
        assertEquals("Bea Molina", agenda.get(0).name);
        assertEquals(number(1), agenda.get(0).phone);
        // The hash sent is SHA-256 of the normalised number, not of the number as typed.
        assertEquals(Store.sha256(number(1)), agenda.get(0).hash);
        assertEquals("Carlos Vidal", agenda.get(1).name);
        assertEquals(number(2), agenda.get(1).phone);

        // The session holds the contacts as JSON, and byName keys them by full name in the stored
        // order.
        Map<String, ContactUserPhone> all = byName(session.getAllContacts());
        assertEquals(Arrays.asList("Bea Molina", "Carlos Vidal"), new ArrayList<>(all.keySet()));
        assertEquals(String.valueOf(bea.id), all.get("Bea Molina").getId());
        assertEquals(bea.username, all.get("Bea Molina").getUserName());
        assertEquals("bea@gmail.com", all.get("Bea Molina").getEmail());
        // Carlos matched no user, so he has no username.
        assertNull(all.get("Carlos Vidal").getUserName());
        // The revival contacts hold only the contacts who use the app.
        assertEquals(Arrays.asList("Bea Molina"), new ArrayList<>(byName(session.getContactsRevival()).keySet()));
    }

    /** A sync writes no contact's name, number or e-mail to the system log. */
    @Test
    public void syncLogsNoContactDetails() {
        contact(1, "Lola Prieto", number(1).substring(2), "lola@gmail.com");
        // Zero rows, since Lola is not registered.
        open(ManageContactsActivity.class, 0);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Checks every log message for the name, the national number and the e-mail's local
            // part.
            assertFalse(item.msg, item.msg.contains("Lola") || item.msg.contains(number(1).substring(2)) || item.msg.contains("lola@"));
        }
    }

    /** The agenda goes up only when the contacts changed; otherwise user/contacts answers. */
    @Test
    public void uploadsTheAgendaOnlyWhenContactsChange() {
        registered("eli", number(1));
        contact(1, "Eli Ramos", number(1).substring(2), null);
        open(ManageContactsActivity.class, 1);
        List<Store.AgendaEntry> first;
        synchronized (store) {
            first = store.agendas.get(me.id);
        }

        // Opening again must leave the store holding the very same list object; a new upload would
        // have replaced it.
        Activity again = open(ManageContactsActivity.class, 1);
        assertTrue(texts(again.findViewById(R.id.recycler_view)).contains("Eli Ramos"));
        synchronized (store) {
            assertSame(first, store.agendas.get(me.id));
        }

        // A new address book entry changes the contacts, so the next open uploads again and the
        // agenda grows to 2.
        contact(2, "Fran Soto", number(2).substring(2), null);
        open(ManageContactsActivity.class, 1);
        synchronized (store) {
            assertNotSame(first, store.agendas.get(me.id));
            assertEquals(2, store.agendas.get(me.id).size());
        }
    }

    /** A national number takes the dial code of the user's country before it is hashed. */
    @Test
    public void nationalNumbersTakeTheDialCodeOfTheUsersCountry() {
        User user = session.getUserData();
        // Overrides the "es" set in setUp, so a national number should take the US dial code 1.
        user.setCountry("us");
        session.storeUserData(user);
        // For run 3 this gives 2125000003, ten digits; with the "1" prefix it is 12125000003.
        String national = String.format("2125%06d", run);
        registered("kim", "1" + national);
        contact(1, "Kim Lee", national, null);

        open(ManageContactsActivity.class, 1);
        synchronized (store) {
            assertEquals("1" + national, store.agendas.get(me.id).get(0).phone);
        }
        assertEquals(Arrays.asList("Kim Lee"), new ArrayList<>(byName(session.getContactsRevival()).keySet()));
    }

    /** J40: the contacts who use the app, filtered by the search; a row opens the profile. */
    @Test
    public void managesContactsWhoUseTheApp() {
        registered("gema", number(1));
        Store.User pablo = registered("pablo", number(2));
        contact(1, "Gema Lopez", number(1).substring(2), null);
        contact(2, "Pablo Ortega", number(2).substring(2), null);
        contact(3, "Hugo Pena", number(3).substring(2), null);

        // Two rows, Gema and Pablo; Hugo uses no account, so he has no row.
        Activity screen = open(ManageContactsActivity.class, 2);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        List<String> shown = texts(list);
        // A user of the app shows both the contact name and "@" plus the username.
        assertTrue(shown.containsAll(Arrays.asList("Gema Lopez", "Pablo Ortega", "@" + pablo.username)));
        assertFalse(shown.contains("Hugo Pena"));

        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        // The action view is expanded before the query is set, so the SearchView is active when it
        // filters.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("ORT", false);
        // Runs the filtering posted to the main looper. "ORT" matches only "Pablo Ortega",
        // regardless of case.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list).contains("Pablo Ortega"));

        // Clicks the container of the one remaining row, which should open that user's profile.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(pablo.id), profile.getStringExtra(Navigator.EXTRA_USER_PROFILE_ID));
    }

    /** J41: a contact without the app gets the SMS invite and shows as invited; Facebook invite opens. */
    @Test
    public void invitesContactsToTheApp() {
        // Ines uses the app, so the invite list holds only Jorge.
        registered("ines", number(1));
        contact(1, "Ines Mora", number(1).substring(2), null);
        contact(2, "Jorge Cano", number(2).substring(2), null);

        Activity screen = open(InviteActivity.class, 1);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The row shows the button label, the name and the number as stored in the address book.
        assertEquals(Arrays.asList("Invite", "Jorge Cano", number(2).substring(2)), texts(list));
        list.getChildAt(0).findViewById(R.id.invite).performClick();

        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the normalised number, with its dial code.
        assertEquals("smsto:" + number(2), sms.getDataString());
        assertEquals(screen.getString(R.string.invite_sms_message), sms.getStringExtra("sms_body"));
        // The invitation is recorded in the session under the normalised number.
        assertEquals(number(2), session.getInvitationsSent().get(0).getId());

        // Reopening the screen shows the row already invited, with its button disabled.
        screen = open(InviteActivity.class, 1);
        TextView invited = (TextView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.invite);
        assertEquals("Invited", invited.getText().toString());
        assertFalse(invited.isEnabled());

        screen.findViewById(R.id.button_facebook).performClick();
        // Lets ButterKnife's debounce re-enable clicks before the test ends.
        shadowOf(getMainLooper()).idle();
        // The Facebook invite is started for a result. The FacebookActivity built from that intent
        // is expected to finish with RESULT_OK and no error extra.
        ShadowActivity.IntentForResult invite = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.REQUEST_APP_INVITE, invite.requestCode);
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, invite.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(facebook).getResultCode());
        assertNull(shadowOf(facebook).getResultIntent().getStringExtra(FacebookActivity.EXTRA_ERROR));
    }

    /** J41: a search that matches nobody shows the empty state; editing it to match brings the list back. */
    @Test
    public void aSearchThatMatchesAgainHidesTheEmptyState() {
        contact(1, "Jorge Cano", number(1).substring(2), null);
        // One row, because Jorge does not use the app.
        Activity screen = open(InviteActivity.class, 1);
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // "zz" matches no contact.
        search.setQuery("zz", false);
        shadowOf(getMainLooper()).idle();
        // The empty state is the parent of the txt view, and its visibility is what gets checked.
        View empty = (View) screen.findViewById(R.id.txt).getParent();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // "jor" matches Jorge again, so the empty state hides and the list shows.
        search.setQuery("jor", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recycler_view).getVisibility());
    }

    /** J42: the seeded influencers are listed; follow and unfollow reach the server. */
    @Test
    public void followsAndUnfollowsInfluencers() {
        // Not built through open(), because this list has a different view id.
        Activity screen = Robolectric.buildActivity(InfluencersActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.influencers_fragment); // the fragment tag gives the list its id
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is expected to show three seeded influencers.
                return list.getChildCount() == 3;
            }
        });
        assertTrue(texts(list).containsAll(Arrays.asList("Lucía Viajes", "Marco the Chef", "@chef_marco", "Daily Runner")));
        final Store.User marco;
        synchronized (store) {
            // Looked up under the store's lock, like every other store access here.
            marco = store.userByName("chef_marco");
        }
        View row = null;
        // Keeps the last row whose texts include the name; row stays null if none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            row = texts(list.getChildAt(i)).contains("Marco the Chef") ? list.getChildAt(i) : row;
        }
        final TextView follow = (TextView) row.findViewById(R.id.follow);
        assertEquals("Follow", follow.getText().toString());

        // Following must reach the store before the label flips, so the test waits on the store
        // first.
        follow.performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (store) {
                    return Store.set(store.follows, me.id).contains(marco.id);
                }
            }
        });
        assertEquals("Unfollow", follow.getText().toString());

        // A second click unfollows; the test waits until the follow is gone from the store.
        follow.performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (store) {
                    return !Store.set(store.follows, me.id).contains(marco.id);
                }
            }
        });
        assertEquals("Follow", follow.getText().toString());
    }

    /** A number only this test uses, normalised (e.g. 34611000101). */
    private String number(int index) {
        // 34611, then run padded to 4 digits, then index padded to 2. It stays 11 digits while run
        // is below 10000 and index below 100.
        return String.format("34611%04d%02d", run, index);
    }

    private Store.User registered(String name, String phone) {
        synchronized (store) {
            // Appending run keeps the username unique across tests sharing the store.
            return store.newUser(name + run, phone);
        }
    }

    /** An address book entry: a phone row and an e-mail row, each only when given. */
    private static void contact(long id, String name, String phone, String email) {
        // Inserts up to two rows under the same contact id and name: a phone row and an e-mail
        // row. A null value skips its row.
        for (String[] row : new String[][]{{Phone.CONTENT_ITEM_TYPE, phone}, {Email.CONTENT_ITEM_TYPE, email}}) {
            if (row[1] != null) {
                ContentValues values = new ContentValues();
                values.put(Data.CONTACT_ID, id);
                values.put(Data.DISPLAY_NAME, name);
                values.put(Data.MIMETYPE, row[0]);
                values.put(Data.DATA1, row[1]);
                // Goes through the content resolver, so the row lands in the AddressBook
                // registered in setUp.
                RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
            }
        }
    }

    /** Opens the screen and waits until its list shows the given number of rows. */
    private static Activity open(Class<? extends Activity> type, final int rows) {
        // setup() takes the activity through create, start and resume before the wait begins.
        Activity screen = Robolectric.buildActivity(type).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares laid-out children, not adapter items, so only rows actually on screen
                // count.
                return list.getChildCount() == rows;
            }
        });
        return screen;
    }

    private static Map<String, ContactUserPhone> byName(String json) {
        // A LinkedHashMap keeps the JSON order, so the tests can compare its keys as an ordered
        // list. A repeated name keeps the later contact.
        Map<String, ContactUserPhone> contacts = new java.util.LinkedHashMap<>();
        for (ContactUserPhone contact : new Gson().fromJson(json, ContactUserPhone[].class)) {
            contacts.put(contact.getFullName(), contact);
        }
        return contacts;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, and buttons are TextViews too. A ViewGroup is walked
        // whatever its own visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Test data: the phone's address book. Holds the Data rows inserted and answers queries on them
     * with the asked columns, rows of the asked MIME types, by contact id.
     */
    public static class AddressBook extends ContentProvider {

        /**
         * Held in insertion order, one entry per insert.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy of the values. The returned id is the row's 1-based position.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Sorts a copy by CONTACT_ID. Collections.sort is stable, so a contact's phone row
            // stays ahead of its e-mail row.
            List<ContentValues> sorted = new ArrayList<>(rows);
            java.util.Collections.sort(sorted, new java.util.Comparator<ContentValues>() {
                @Override
                public int compare(ContentValues one, ContentValues other) {
                    return Long.compare(one.getAsLong(Data.CONTACT_ID), other.getAsLong(Data.CONTACT_ID));
                }
            });
            for (ContentValues row : sorted) {
                // The selection string is ignored. selectionArgs is read as a list of MIME types,
                // and null args return every row.
                if (selectionArgs == null || Arrays.asList(selectionArgs).contains(row.getAsString(Data.MIMETYPE))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // A column that the row never set comes back as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * Type lookup, delete and update are not used by these tests, so they return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
