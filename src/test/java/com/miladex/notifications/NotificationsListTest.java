/*
 * Drives NotificationsActivity under Robolectric, with notifications seeded straight into the
 * shared Store for a user signed in only for that test. The tests then check what the list shows,
 * how it pages, what a row tap starts and which notifications end up marked read. Every read or
 * write of the store happens while holding its monitor, matching how the tests lock it throughout.
 */
package com.miladex.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.NotificationsActivity;
import com.miladex.ui.activities.RevivalActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J43: the notifications list, its pages, and a row tap that opens its screen and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {

    /** NotificationsAdapter's view type of the "more to come" row. */
    private static final int ENDLESS_TYPE = 2;

    /**
     * Each test reaches the store and its signed-in user through Backend, so this runs before
     * every test.
     */
    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void listLoadsPagesAndARowTapOpensItsRevivalAndMarksItRead() throws Exception {
        // A username of its own keeps this test's notifications apart from those other tests leave
        // in the store.
        Store.User me = Backend.signedIn("nt_list");
        Store store = Backend.store();
        Store.Notification older;
        Store.Notification comment;
        Store.Revival revival = new Store.Revival();
        synchronized (store) {
            Store.User friend = store.newUser("nt_list_friend", Store.normalizePhone(Backend.newPhone()));
            revival.id = store.id();
            revival.ownerId = friend.id;
            revival.participantIds.add(me.id);
            revival.title = "Beach";
            // The revival is seeded as already delivered, with its delivery time before now, so
            // the screen a tap opens has something to show.
            revival.deliveryAt = Store.now() - 60;
            revival.delivered = true;
            store.revivals.put(revival.id, revival);
            // Kept to check later that it stays unread. It is the first of 25 notifications: this
            // one, 23 from the loop (2 to 24) and the comment.
            older = store.notify(me.id, friend.id, "add_contact", "user", String.valueOf(friend.id), "Contact 1");
            for (int i = 2; i <= 24; i++) {
                store.notify(me.id, friend.id, "add_contact", "user", String.valueOf(friend.id), "Contact " + i);
            }
            // Created last, so it is the newest, and the test expects it in the first row.
            comment = store.notify(me.id, friend.id, "new_comment", "revival", String.valueOf(revival.id),
                    "nt_list_friend commented on \"Beach\"");
        }

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recycler);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // 25 notifications exceed one page. The page holds 20 rows, followed by the endless row at
        // position 20, for 21 items in all.
        assertEquals("a first page of 20 and the row that asks for more", 21, list.getAdapter().getItemCount());
        assertEquals(ENDLESS_TYPE, list.getAdapter().getItemViewType(20));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("nt_list_friend commented on \"Beach\"",
                ((TextView) first.findViewById(R.id.notification_title)).getText().toString());

        // The tap goes to the row's container view, the view that carries the click.
        first.findViewById(R.id.container).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RevivalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(revival.id), opened.getStringExtra("com.miladex.EXTRA_REVIVAL_ID"));
        // The read flag is set away from this call, so the test polls it under the store's lock
        // rather than asserting at once.
        Backend.waitUntil(() -> {
            synchronized (store) {
                return comment.read;
            }
        });
        // Only the tapped notification is marked read; the oldest one is left untouched.
        assertFalse(older.read);

        // 25 is the total seeded above, which the remaining pages must bring in.
        Backend.scrollThroughLastPage(list, 25, ENDLESS_TYPE);
    }

    /** A later page that comes back empty, the list having shrunk meanwhile, keeps the rows shown. */
    @Test
    public void anEmptyLaterPageKeepsTheShownNotifications() throws Exception {
        // Seeds 21 notifications, one more than a page, so the first load shows 20 rows plus the
        // endless row.
        Store.User me = Backend.signedIn("nt_list_shrunk");
        Store store = Backend.store();
        Store.Notification oldest;
        synchronized (store) {
            Store.User friend = store.newUser("nt_list_shrunk_friend", Store.normalizePhone(Backend.newPhone()));
            oldest = store.notify(me.id, friend.id, "add_contact", "user", String.valueOf(friend.id), "Contact 1");
            for (int i = 2; i <= 21; i++) {
                store.notify(me.id, friend.id, "add_contact", "user", String.valueOf(friend.id), "Contact " + i);
            }
        }
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recycler);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // Removing the oldest after the first page is shown leaves 20. The request for the page
        // after row 20 then comes back empty.
        synchronized (store) {
            store.notifications.remove(oldest);
        }
        Backend.scrollThroughLastPage(list, 20, ENDLESS_TYPE);
        // An empty later page must not be taken for an empty list, so the empty view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.empty_timeline).getVisibility());
    }

    @Test
    public void noNotificationsShowsTheEmptyView() {
        // A fresh user has no notifications. The list must hold zero items, with not even the
        // endless row.
        Backend.signedIn("nt_list_empty");
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        View empty = screen.findViewById(R.id.empty_timeline);
        Backend.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
