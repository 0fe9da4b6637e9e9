package com.miladex.revivals;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void timelineListsRevealedAndPending() throws Exception {
        Store.User me = Backend.signedIn("timeline1");
        Store.User friend;
        synchronized (Backend.store()) {
            friend = Backend.store().newUser("timelinefriend1", Backend.newPhone());
            revival(friend.id, "Open me", -3600, me.id);
            revival(me.id, "Later", 3 * 24 * 3600, friend.id);
        }
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.recycler);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Screens.save(home, "timeline");
    }

    private static Store.Revival revival(int owner, String title, long deliverIn, int... participants) {
        Store store = Backend.store();
        Store.Revival revival = new Store.Revival();
        revival.id = store.id();
        revival.ownerId = owner;
        revival.title = title;
        revival.message = title + " message";
        revival.createdAt = Store.now() - 7200;
        revival.deliveryAt = Store.now() + deliverIn;
        for (int id : participants) {
            revival.participantIds.add(id);
        }
        store.revivals.put(revival.id, revival);
        return revival;
    }
}
