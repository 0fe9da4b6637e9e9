/*
 * Robolectric tests of the album screen. They seed revivals that involve the signed-in user, open
 * AlbumActivity and check paging through the adapter's item count and the view type of its last
 * row. Scrolling to the end is handed to Backend.scrollThroughLastPage, which receives the
 * expected count and the view type of the row that asks for more. One test also opens the newest
 * revival and checks the referer extra the album sends.
 */
package com.miladex.revival_actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.AlbumActivity;
import com.miladex.ui.activities.RevivalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J34: the album ("memories") loads page after page as the user scrolls, and stops at the last one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** TimeLineAdapter's view type of the "more to come" row. */
    private static final int ENDLESS_TYPE = 4;

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void albumLoadsTheNextPageOnScrollUntilTheLast() throws Exception {
        // The account name is fixed rather than counted, so each test in this class uses its own
        // name.
        Store.User me = Backend.signedIn("ra_album");
        Store store = Backend.store();
        synchronized (store) {
            Store.User friend = store.newUser("ra_album_friend", Store.normalizePhone(Backend.newPhone()));
            // There are 25 revivals with alternating owners. Even days are owned by me with the
            // friend taking part, and odd days the other way round, so every one involves me.
            for (int day = 1; day <= 25; day++) {
                Store.Revival revival = new Store.Revival();
                revival.id = store.id();
                revival.ownerId = day % 2 == 0 ? me.id : friend.id;
                revival.participantIds.add(day % 2 == 0 ? friend.id : me.id);
                revival.title = "Day " + day;
                revival.message = "";
                revival.createdAt = Store.now() - 3600;
                // Day 25 is due an hour from now and not delivered. Days 1 to 24 were due a minute
                // ago and are delivered.
                revival.deliveryAt = Store.now() + (day == 25 ? 3600 : -60);
                revival.delivered = day != 25;
                store.revivals.put(revival.id, revival);
            }
        }

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        final RecyclerView list = album.findViewById(R.id.recycler);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // With 25 seeded, the first page fills 20 rows and one more row asks for the rest, giving
        // 21 items.
        assertEquals("a first page of 20 and the row that asks for more", 21, list.getAdapter().getItemCount());
        // Position 20 is the last index of those 21 items, so the row asking for more comes after
        // all 20 revivals.
        assertEquals(ENDLESS_TYPE, list.getAdapter().getItemViewType(20));

        RecyclerView.ViewHolder newest = list.findViewHolderForAdapterPosition(0);
        assertEquals("Day 24", ((TextView) newest.itemView.findViewById(R.id.title)).getText().toString());
        newest.itemView.findViewById(R.id.container).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(RevivalActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries "memories" as its referer, a string key read directly here.
        assertEquals("memories", opened.getStringExtra("com.miladex.EXTRA_REVIVAL_REFERER"));

        // The full seeded count of 25 is passed along with the endless row's type.
        Backend.scrollThroughLastPage(list, 25, ENDLESS_TYPE);
    }

    /** A later page that comes back empty, a revival having been deleted meanwhile, keeps the rows shown. */
    @Test
    public void anEmptyLaterPageKeepsTheShownRevivals() throws Exception {
        Store.User me = Backend.signedIn("ra_album_shrunk");
        Store store = Backend.store();
        Store.Revival revival = null;
        synchronized (store) {
            // Here 21 revivals are all owned by me and delivered, one more than a first page of
            // 20.
            for (int day = 1; day <= 21; day++) {
                revival = new Store.Revival();
                revival.id = store.id();
                revival.ownerId = me.id;
                revival.title = "Day " + day;
                revival.message = "";
                revival.createdAt = Store.now() - 3600;
                revival.deliveryAt = Store.now() - 60;
                revival.delivered = true;
                store.revivals.put(revival.id, revival);
            }
        }
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        final RecyclerView list = album.findViewById(R.id.recycler);
        // 21 items means a first page of 20 plus the row asking for more.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 21);
        synchronized (store) {
            // revival still refers to the last one created, Day 21. It is marked deleted after the
            // first page is shown, leaving 20, the count passed below.
            revival.deleted = true;
        }
        Backend.scrollThroughLastPage(list, 20, ENDLESS_TYPE);
        // The empty view must stay hidden even though the later page brought nothing.
        assertEquals(View.GONE, album.findViewById(R.id.empty_timeline).getVisibility());
    }

    @Test
    public void emptyAlbumShowsTheEmptyView() {
        // A fresh account with no revivals, so the album has nothing to show.
        Backend.signedIn("ra_album_empty");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        View empty = album.findViewById(R.id.empty_timeline);
        Backend.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // rect must not be VISIBLE, whether it is GONE or INVISIBLE.
        assertTrue(album.findViewById(R.id.rect).getVisibility() != View.VISIBLE);
    }
}
