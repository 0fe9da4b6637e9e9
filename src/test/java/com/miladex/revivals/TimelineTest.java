/*
 * Robolectric tests of HomeActivity's revival timeline and of the relative-time texts in
 * DateUtils. Revivals are written straight into Backend.store() through revival(), where the sign
 * of deliverIn decides between revealed and pending. The list loads asynchronously, so tests wait
 * on the adapter's count before reading rows. row() scrolls and idles the main looper before
 * asking for a view holder, because a row that is not laid out has none. The other tests in this
 * package reuse revival() to build their data.
 */
package com.miladex.revivals;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.entities.Revival;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChatRevivalActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.RevivalActivity;
import com.miladex.ui.recycler.viewholders.CloseRevivalViewHolder;
import com.miladex.ui.recycler.viewholders.HeadRevivalViewHolder;
import com.miladex.ui.recycler.viewholders.PendingRevivalViewHolder;
import com.miladex.ui.recycler.viewholders.RevealedRevivalViewHolder;
import com.miladex.utils.DateUtils;

import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J21: the timeline of revealed and pending revivals. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    /** Rows: a header, revealed ones (closed until opened), then pending ones; a tap opens the right screen. */
    @Test
    public void listsRevealedAndPendingRevivalsAndOpensThem() {
        Store.User me = Backend.signedIn("timeline1");
        synchronized (Backend.store()) {
            Store.User friend = Backend.store().newUser("timelinefriend1", Backend.newPhone());
            // Revealed an hour ago for me and not yet opened, it should show as a closed row.
            revival(friend.id, "Unopened gift", -3600, me.id);
            // Owned by me and already opened by me, it should show as a revealed row.
            revival(me.id, "Seen already", -7200, friend.id).openedBy.add(me.id);
            revival(me.id, "Coming soon", 3 * 24 * 3600, friend.id);
            revival(friend.id, "Not for me", -3600);
            // Hidden by me, so it is left out too. The list then counts 4: the header and three
            // revivals.
            revival(friend.id, "Hidden", -3600, me.id).hiddenBy.add(me.id);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, home.findViewById(R.id.empty_timeline).getVisibility());

        // Expected order: header at 0, the unopened revealed revival at 1, the opened one at 2,
        // the pending one at 3. Row 1 is checked last, after the pending tap.
        assertTrue(row(list, 0) instanceof HeadRevivalViewHolder);
        assertTrue(row(list, 2) instanceof RevealedRevivalViewHolder);
        assertEquals("Seen already", title(list, 2));
        PendingRevivalViewHolder pending = (PendingRevivalViewHolder) row(list, 3);
        assertEquals("Coming soon", title(list, 3));
        // The pending row shows its progress ring, while imgShare stays invisible even though the
        // owner is me.
        assertEquals(View.VISIBLE, pending.donutProgress.getVisibility());
        assertEquals(View.INVISIBLE, pending.imgShare.getVisibility());

        // A pending row starts ChatRevivalActivity and a closed revealed row starts
        // RevivalActivity, each with the revival parceled under EXTRA_REVIVAL.
        pending.container.performClick();
        shadowOf(getMainLooper()).idle();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatRevivalActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Coming soon", ((Revival) chat.getParcelableExtra(Navigator.EXTRA_REVIVAL)).getTitle());
        assertTrue(row(list, 1) instanceof CloseRevivalViewHolder);
        assertEquals("Unopened gift", title(list, 1));
        assertEquals("timelinefriend1", ((TextView) row(list, 1).itemView.findViewById(R.id.name)).getText().toString());
        row(list, 1).itemView.findViewById(R.id.container).performClick();
        shadowOf(getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RevivalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Unopened gift", ((Revival) open.getParcelableExtra(Navigator.EXTRA_REVIVAL)).getTitle());
    }

    /** No revivals: the empty state; a pending one due soon reloads the list 10 s after its time. */
    @Test
    public void emptyTimelineAndRefreshAfterReveal() throws Exception {
        Store.User me = Backend.signedIn("timeline2");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recycler);
        Backend.waitUntil(() -> home.findViewById(R.id.empty_timeline).getVisibility() == View.VISIBLE);
        // Even with no revivals the adapter still holds one row, which in the full list is the
        // header.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.rect).getVisibility());

        synchronized (Backend.store()) {
            // Due in 2 seconds. Pausing and resuming makes the home screen load again, and it
            // picks the revival up as pending.
            revival(me.id, "Any second now", 2);
        }
        controller.pause().resume();
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, 1) instanceof PendingRevivalViewHolder);
        // Real time passes the due moment, then idling the looper for 12 seconds covers the reload
        // due 10 seconds after it. Row 1 then has to become a closed revealed row.
        Thread.sleep(2100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        Backend.waitUntil(() -> row(list, 1) instanceof CloseRevivalViewHolder);
    }

    /** A pending revival a month away leaves the loaded list alone: no reload before its reveal. */
    @Test
    public void aRevivalDueInAMonthDoesNotReloadTheList() throws Exception {
        Store.User me = Backend.signedIn("timeline3");
        synchronized (Backend.store()) {
            // A month out: 30*86400 = 2592000 seconds.
            revival(me.id, "Next month", 30 * 24 * 3600);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        synchronized (Backend.store()) {
            // Added after the load, so a reload would show three rows.
            revival(me.id, "Next week", 7 * 24 * 3600);
        }
        // Twenty rounds of a 50 ms real sleep and a looper idle give about a second for any reload
        // to run. None may run, so the count stays 2.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The same elapsed time reads the same west and east of UTC, in each of the relative-time texts. */
    @Test
    public void relativeTimesReadTheSameInEveryZone() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The default zone is global to the JVM, so it is saved here and restored in finally for
        // later tests.
        TimeZone device = TimeZone.getDefault();
        try {
            for (String zone : new String[] {"America/Mexico_City", "Asia/Tokyo"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                // 125 minutes ago, that is 2 hours 5 minutes, must read 2 hours.
                Date created = new Date(System.currentTimeMillis() - 125 * 60 * 1000);
                assertEquals(zone, "2 hours", DateUtils.getSinceTimeText(context, created));
                // The overloads taking seconds must agree with the Date one: 125*60 = 7500 seconds
                // reads 2 hours, and 5 seconds reads Just now.
                assertEquals(zone, "2 hours", DateUtils.getSinceTimeText(context, 125 * 60));
                assertEquals(zone, "Just now", DateUtils.getSinceTimeText(context, 5));
                assertEquals(zone, "2 hours left", DateUtils.getTimeRevivalLive(context, 125 * 60));
                // 45*60 = 2700 seconds must read 45m.
                assertEquals(zone, "45m", DateUtils.getFutureTimeText(context, 45 * 60, false));
            }
        } finally {
            TimeZone.setDefault(device);
        }
    }

    /**
     * Scrolling first brings the row into existence. findViewHolderForAdapterPosition returns null
     * for rows not laid out, and callers here cast or dereference the result directly.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /** A revival in the server's store, delivered deliverIn seconds from now (negative: in the past). */
    static Store.Revival revival(int owner, String title, long deliverIn, int... participants) {
        // It takes no lock itself; every caller wraps it in synchronized on the store.
        Store store = Backend.store();
        Store.Revival revival = new Store.Revival();
        revival.id = store.id();
        revival.ownerId = owner;
        revival.title = title;
        revival.message = title + ", the message";
        // Times are in seconds, as Store.now() plus deliverIn shows, and createdAt is always two
        // hours before now, whatever deliverIn is.
        revival.createdAt = Store.now() - 7200;
        revival.deliveryAt = Store.now() + deliverIn;
        // With no participants given, the revival belongs to the owner alone.
        for (int id : participants) {
            revival.participantIds.add(id);
        }
        // It is keyed by a fresh store id, so each call adds a new revival and none replaces
        // another.
        store.revivals.put(revival.id, revival);
        return revival;
    }
}
