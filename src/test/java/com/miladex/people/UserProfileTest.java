/*
 * Robolectric tests that drive the profile, settings and blocked-users screens against the Store
 * returned by Backend. Each test seeds users, contacts, blocks and revivals straight into the
 * store while holding its monitor, then asserts both on the views and on the store contents.
 * openProfile builds the profile screen from an intent that carries the user id as a string, and
 * returns once the progress view is no longer visible. menu, text and texts read the toolbar menu
 * and the shown text back. After a click, each test passes a condition to Backend.waitUntil before
 * it reads any state the click changed.
 */
package com.miladex.people;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.entities.ContactUserPhone;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CreateRevivalActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.SettingsActivity;
import com.miladex.ui.activities.UserProfileActivity;
import com.miladex.ui.activities.UsersBlockedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J35-J38: another user's profile, adding them as a contact, blocking and unblocking them, and the
 * blocked users list, from their screens to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * Static, so it survives JUnit's new instance per test. setUp increments it first and user
     * appends it to names. When it reaches 3, user("ana", ...) creates "ana3" and the signed-in
     * account is "profile_me3", so names never repeat within one run.
     */
    private static int users;

    /**
     * Every read or write of this store in these tests is done inside synchronized (store).
     */
    private Store store;
    /**
     * The account signed in for the current test and the viewer of every profile opened here.
     */
    private Store.User me;

    @Before
    public void setUp() {
        // Runs first in each test, before the store is fetched and a user signs in. The
        // pre-increment makes the first test's account end in 1.
        Backend.server();
        store = Backend.store();
        me = Backend.signedIn("profile_me" + ++users);
    }

    /** J35: the header shows the other user and the revivals both take part in. */
    @Test
    public void showsAnotherUsersProfileWithRevivalsInCommon() {
        // Ana owns the revival and me is added as a participant, so it is a revival both take part
        // in.
        Store.User ana = user("ana", "Ana Torres");
        synchronized (store) {
            Store.Revival revival = new Store.Revival();
            revival.id = store.id();
            revival.ownerId = ana.id;
            revival.participantIds.add(me.id);
            revival.title = "Summer in Lisbon";
            revival.message = "Remember this";
            // It was created an hour ago, was due a minute ago and is marked delivered, so it is
            // already past its delivery time.
            revival.createdAt = Store.now() - 3600;
            revival.deliveryAt = Store.now() - 60;
            revival.delivered = true;
            store.revivals.put(revival.id, revival);
        }

        Activity profile = openProfile(ana);

        assertEquals("Ana Torres", text(profile, R.id.full_name));
        assertEquals("@" + ana.username, text(profile, R.id.user_name));
        // texts gathers every visible TextView in the list, so the title is found whichever row it
        // lands in.
        assertTrue(texts(profile.findViewById(R.id.list)).contains("Summer in Lisbon"));
        // The empty view stays hidden because one shared revival exists.
        assertEquals(View.GONE, profile.findViewById(R.id.empty_profile).getVisibility());
        // Not a contact yet: the button adds them, and there is nothing to block.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fab).getVisibility());
        assertFalse(menu(profile).findItem(R.id.menu_block).isVisible());
    }

    /** J36: the button adds the user as a contact on the server; then it starts a revival with them. */
    @Test
    public void addsTheUserAsContact() {
        Store.User bruno = user("bruno", "Bruno Diaz");
        final Activity profile = openProfile(bruno);
        // Bruno has no revival in common with me, so the empty view shows.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.empty_profile).getVisibility());

        profile.findViewById(R.id.fab).performClick();
        // The block item only shows for a contact. Its appearance marks the moment the screen has
        // taken the add into account.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu(profile).findItem(R.id.menu_block).isVisible();
            }
        });
        synchronized (store) {
            // Store.set(store.contacts, me.id) is me's contact set, and it must now hold Bruno's
            // id.
            assertTrue(Store.set(store.contacts, me.id).contains(bruno.id));
        }

        // The same fab, clicked again once Bruno is a contact, starts revival creation instead of
        // adding him again.
        profile.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(CreateRevivalActivity.class.getName(), next.getComponent().getClassName());
        ContactUserPhone participant = next.getParcelableExtra(Navigator.EXTRA_CREATE_REVIVAL_PARTICIPANT);
        // The participant id is the string form of the store's numeric id.
        assertEquals(String.valueOf(bruno.id), participant.getId());
        assertEquals("Bruno Diaz", participant.getFullName());
    }

    /** J37: block hides the profile behind the blocked view; unblock brings it back. */
    @Test
    public void blocksAndUnblocksAContact() {
        final Store.User carla = user("carla", "Carla Ruiz");
        synchronized (store) {
            // Carla is made a contact in the store before the screen opens, so the profile loads
            // in the contact state with Block offered.
            Store.set(store.contacts, me.id).add(carla.id);
        }
        final Activity profile = openProfile(carla);
        assertTrue(menu(profile).findItem(R.id.menu_block).isVisible());
        assertFalse(menu(profile).findItem(R.id.menu_unblock).isVisible());

        // performIdentifierAction runs the menu item's action as a tap would.
        menu(profile).performIdentifierAction(R.id.menu_block, 0);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.findViewById(R.id.empty_user_blocked).getVisibility() == View.VISIBLE;
            }
        });
        synchronized (store) {
            assertTrue(store.blocked(me.id, carla.id));
        }
        // While blocked, the fab is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.fab).getVisibility());
        assertTrue(menu(profile).findItem(R.id.menu_unblock).isVisible());
        assertFalse(menu(profile).findItem(R.id.menu_block).isVisible());

        menu(profile).performIdentifierAction(R.id.menu_unblock, 0);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fab coming back is the condition that marks the unblock as handled. The
                // store is checked after it.
                return profile.findViewById(R.id.fab).getVisibility() == View.VISIBLE;
            }
        });
        synchronized (store) {
            assertFalse(store.blocked(me.id, carla.id));
        }
        assertEquals(View.GONE, profile.findViewById(R.id.empty_user_blocked).getVisibility());
        assertTrue(menu(profile).findItem(R.id.menu_block).isVisible());
    }

    /** J37: a contact blocked on an earlier visit is still a contact, so its profile offers Unblock. */
    @Test
    public void aContactBlockedEarlierCanBeUnblocked() {
        Store.User fede = user("fede", "Fede Luna");
        synchronized (store) {
            Store.set(store.contacts, me.id).add(fede.id);
            Store.set(store.blocks, me.id).add(fede.id);
        }
        Activity profile = openProfile(fede);
        // The blocked view shows straight after loading, with no action taken on this screen.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.empty_user_blocked).getVisibility());
        assertTrue(menu(profile).findItem(R.id.menu_unblock).isVisible());
    }

    /** J38: Settings opens the blocked users, listed from the server; a row opens that profile. */
    @Test
    public void listsBlockedUsersFromSettings() {
        Store.User dani = user("dani", "Dani Gil");
        Store.User eva = user("eva", "Eva Sanz");
        synchronized (store) {
            // Dani and Eva are only blocked, not contacts, and both are put in me's block set.
            Store.set(store.blocks, me.id).add(dani.id);
            Store.set(store.blocks, me.id).add(eva.id);
        }
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.blocked_users).performClick();
        // Idling the main looper lets the click's queued work run before the started activity is
        // read.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UsersBlockedActivity.class.getName(), next.getComponent().getClassName());

        // The intent that Settings started is passed on, so the blocked list opens as the user
        // would reach it.
        final Activity blocked = Robolectric.buildActivity(UsersBlockedActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) blocked.findViewById(R.id.recycler_view);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits until the list is shown and exactly two rows are laid out, one
                // per blocked user.
                return list.getVisibility() == View.VISIBLE && list.getChildCount() == 2;
            }
        });
        List<String> shown = texts(list);
        assertTrue(shown.contains("Dani Gil") && shown.contains("@" + dani.username) && shown.contains("Eva Sanz"));
        assertEquals(View.GONE, blocked.findViewById(R.id.empty_user_blocked).getVisibility());

        // The server lists blocked users in no set order.
        list.getChildAt(texts(list.getChildAt(0)).contains("Dani Gil") ? 0 : 1).findViewById(R.id.container).performClick();
        Intent profile = shadowOf(blocked).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile id travels as the string form of Dani's id, the same extra openProfile sets.
        assertEquals(String.valueOf(dani.id), profile.getStringExtra(Navigator.EXTRA_USER_PROFILE_ID));
    }

    /** Nobody blocked: the empty view shows and there is no search. */
    @Test
    public void blockedUsersEmptyList() {
        // The account signed in by setUp is new and has no blocks, so the list must come back
        // empty.
        final Activity blocked = Robolectric.buildActivity(UsersBlockedActivity.class).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return blocked.findViewById(R.id.empty_user_blocked).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((RecyclerView) blocked.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // findItem returning null means the search entry is not in the menu at all, not merely
        // hidden.
        assertEquals(null, ((Toolbar) blocked.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search));
    }

    /**
     * Appends the shared counter to name and gives the user a fresh normalized phone. The user is
     * created and its display name set inside one lock.
     */
    private Store.User user(String name, String displayName) {
        synchronized (store) {
            Store.User user = store.newUser(name + users, Store.normalizePhone(Backend.newPhone()));
            user.displayName = displayName;
            return user;
        }
    }

    private Activity openProfile(Store.User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra(Navigator.EXTRA_USER_PROFILE_ID, String.valueOf(user.id));
        final Activity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The profile counts as loaded once progress is GONE or INVISIBLE.
                return profile.findViewById(R.id.progress).getVisibility() != View.VISIBLE;
            }
        });
        return profile;
    }

    private static android.view.Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first in child order. A visible TextView adds its text and hidden ones
     * add nothing. A ViewGroup adds its children's texts, and any other view adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
