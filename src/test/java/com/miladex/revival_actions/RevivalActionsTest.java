package com.miladex.revival_actions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChatActivity;
import com.miladex.ui.activities.RevivalActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J28-J33: what a user does on a revealed revival (RevivalActivity) and its chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RevivalActionsTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void commentFromRevivalScreenReachesServerAndShows() throws Exception {
        Store.User me = Backend.signedIn("ra_comment");
        Store.User friend = user("ra_comment_friend");
        Store.Revival revival = revival(friend, false, me);

        RevivalActivity screen = open(revival);
        shot(screen, "revival");
        assertEquals("ra_comment_friend", ((TextView) screen.findViewById(R.id.name)).getText().toString());

        screen.findViewById(R.id.write_message).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.write_message)).setText("What a day");
        chat.findViewById(R.id.send_comment).performClick();
        shadowOf(getMainLooper()).idle();
        shot(chat, "chat");

        assertTrue(texts(chat.findViewById(R.id.chat_recycler)).contains("What a day"));
        Backend.waitUntil(() -> {
            synchronized (Backend.store()) {
                return revival.activities.size() == 1;
            }
        });
        assertEquals("What a day", revival.activities.get(0).comment);
        assertEquals(me.id, revival.activities.get(0).userId);
    }

    // ---- helpers ----

    private static Store.User user(String name) {
        Store store = Backend.store();
        synchronized (store) {
            return store.newUser(name, Backend.newPhone());
        }
    }

    /** A revealed revival with one photo (or video) by the owner. */
    private static Store.Revival revival(Store.User owner, boolean video, Store.User... participants) throws Exception {
        Store store = Backend.store();
        synchronized (store) {
            Store.Revival revival = new Store.Revival();
            revival.id = store.id();
            revival.ownerId = owner.id;
            revival.title = "Beach";
            revival.message = "Remember the beach";
            revival.createdAt = Store.now() - 3600;
            revival.deliveryAt = Store.now() - 60;
            revival.delivered = true;
            for (Store.User participant : participants) {
                revival.participantIds.add(participant.id);
            }
            Store.Media media = new Store.Media();
            media.id = store.id();
            media.uploaderId = owner.id;
            media.type = video ? "video" : "image";
            media.contentType = video ? "video/mp4" : "image/jpeg";
            media.name = media.id + (video ? ".mp4" : ".jpg");
            File file = new File(store.mediaDir, media.name);
            if (video) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write("video bytes".getBytes("UTF-8"));
                }
            } else {
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                image.setRGB(10, 10, 0xff8800);
                ImageIO.write(image, "jpg", file);
            }
            revival.media.add(media);
            store.revivals.put(revival.id, revival);
            return revival;
        }
    }

    /** Opens the revival screen as a notification does (id only) and waits for it to load. */
    private static RevivalActivity open(Store.Revival revival) {
        Intent intent = new Intent().putExtra("com.miladex.EXTRA_REVIVAL_ID", String.valueOf(revival.id));
        final RevivalActivity activity = Robolectric.buildActivity(RevivalActivity.class, intent).setup().get();
        Backend.waitUntil(() -> ((TextView) activity.findViewById(R.id.message)).getText().length() > 0);
        return activity;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("/tmp/shots/ractions/" + name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
