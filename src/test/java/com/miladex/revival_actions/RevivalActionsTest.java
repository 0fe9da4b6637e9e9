/*
 * Robolectric tests of actions on a revealed revival and its chat: commenting, thanks, saving
 * media, deleting, leaving and reporting, plus which menu entries each role sees. Each test signs
 * in a user and seeds a revival with the revival helper, which writes a 64 by 48 JPEG or a short
 * byte file into the store's media directory. controller opens RevivalActivity by id alone and
 * returns once the message text is filled. Results are read from the store under its lock, from
 * the latest toast, from broadcast intents, and from SUCCESS entries logged under the "revival"
 * tag.
 */
package com.miladex.revival_actions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.events.CommentEvent;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChatActivity;
import com.miladex.ui.activities.RevivalActivity;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J28-J33: what a user does on a revealed revival (RevivalActivity) and its chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the saved photo is a real JPEG
public class RevivalActionsTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void commentFromRevivalScreenReachesServerAndShows() throws Exception {
        Store.User me = Backend.signedIn("ra_comment");
        Store.User friend = user("ra_comment_friend");
        // The friend owns the revival and me takes part, so me sees it as a participant and not as
        // the author.
        Store.Revival revival = revival(friend, false, me);

        RevivalActivity screen = open(revival);
        // No display name is set, so the name view shows the owner's user name.
        assertEquals("ra_comment_friend", ((TextView) screen.findViewById(R.id.name)).getText().toString());

        screen.findViewById(R.id.write_message).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // Advances a second of main-looper time before typing, so the chat has settled first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) chat.findViewById(R.id.write_message)).setText("What a day");
        chat.findViewById(R.id.send_comment).performClick();
        shadowOf(getMainLooper()).idle();

        // The comment shows in the chat list right after idling, before the server side is
        // checked.
        assertTrue(texts(chat.findViewById(R.id.chat_recycler)).contains("What a day"));
        // The store is read under its lock until exactly one activity is recorded. The fields
        // checked after it are read once that has happened.
        Backend.waitUntil(() -> {
            synchronized (Backend.store()) {
                return revival.activities.size() == 1;
            }
        });
        assertEquals("What a day", revival.activities.get(0).comment);
        assertEquals(me.id, revival.activities.get(0).userId);
    }

    /** A chat with no comments, refreshed by a comment push while still empty, keeps its empty state. */
    @Test
    public void anEmptyChatRefreshedWhileStillEmptyStaysOpen() throws Exception {
        Store.User me = Backend.signedIn("ra_empty_chat");
        Store.Revival revival = revival(user("ra_empty_chat_friend"), false, me);
        RevivalActivity screen = open(revival);
        screen.findViewById(R.id.write_message).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // SUCCESS entries are counted before the push. Waiting for the count to grow makes sure
        // the refresh the event caused has been answered before the list is checked.
        int answers = successes();
        // A CommentEvent for this revival's id, posted on the default EventBus, plays the part of
        // a comment push.
        EventBus.getDefault().post(new CommentEvent(String.valueOf(revival.id), "ra_empty_chat_friend commented"));
        Backend.waitUntil(() -> successes() > answers);
        // The recycler stays INVISIBLE, the chat's empty state, after the refresh.
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.chat_recycler).getVisibility());
    }

    /** A revival whose media never arrived offers nothing to save. */
    @Test
    public void aRevivalWithoutMediaOffersNoSave() throws Exception {
        Store.User me = Backend.signedIn("ra_no_media");
        Store.Revival revival = revival(user("ra_no_media_friend"), false, me);
        synchronized (Backend.store()) {
            // The media list is emptied under the lock before the screen opens, so the screen
            // loads a revival with no media.
            revival.media.clear();
        }
        assertFalse(menuItem(open(revival), R.id.menu_save).isVisible());
    }

    /** A tap on the revival hides its info panel and its toolbar with it. */
    @Test
    public void aTapHidesTheToolbarWithTheInfo() throws Exception {
        Store.User me = Backend.signedIn("ra_hide_info");
        RevivalActivity screen = open(revival(user("ra_hide_info_friend"), false, me));
        screen.findViewById(R.id.container).performClick();
        // A second of looper time passes before the visibility is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.info).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void thanksTapsAreSentAsOneCountOnPause() throws Exception {
        Store.User me = Backend.signedIn("ra_thanks");
        Store.User friend = user("ra_thanks_friend");
        Store.Revival revival = revival(friend, false, me);
        ActivityController<RevivalActivity> controller = controller(revival);
        TextView thanks = controller.get().findViewById(R.id.thanks);
        // Three taps, with the looper idled after each so every tap is handled before the next.
        for (int i = 0; i < 3; i++) {
            thanks.performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("tapped thanks light up", controller.get().getResources().getColor(R.color.orange), thanks.getCurrentTextColor());
        // Pausing is what sends the thanks. The test waits until the store holds an entry for me.
        controller.pause();
        Backend.waitUntil(() -> {
            synchronized (Backend.store()) {
                return revival.thanks.containsKey(me.id);
            }
        });
        // One entry with the value 3, not three entries of 1, so the taps are summed into a single
        // count.
        assertEquals(Integer.valueOf(3), revival.thanks.get(me.id));
        controller.resume().pause();
        // A real half-second sleep and an idle give a second send time to arrive. The count must
        // still be 3 after that.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals("a second pause sends nothing more", Integer.valueOf(3), revival.thanks.get(me.id));
    }

    @Test
    public void saveImageWritesTheServedBitmapToPictures() throws Exception {
        Store.User me = Backend.signedIn("ra_save_image");
        Store.Revival revival = revival(user("ra_save_image_friend"), false, me);
        RevivalActivity screen = open(revival);
        assertEquals("Save image", menuItem(screen, R.id.menu_save).getTitle().toString());
        tap(screen, R.id.menu_save);
        // Saving the image is waited on through its toast.
        Backend.waitUntil(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = scanned(screen);
        assertTrue(saved.getPath().contains(Environment.DIRECTORY_PICTURES));
        BufferedImage image = ImageIO.read(saved);
        // The saved file decodes to the 64 by 48 size the revival helper wrote.
        assertEquals(64, image.getWidth());
        assertEquals(48, image.getHeight());
    }

    @Test
    public void saveVideoDownloadsTheServedFileToMovies() throws Exception {
        Store.User me = Backend.signedIn("ra_save_video");
        Store.Revival revival = revival(user("ra_save_video_friend"), true, me);
        RevivalActivity screen = open(revival);
        assertEquals("Save video", menuItem(screen, R.id.menu_save).getTitle().toString());
        // A video revival hides Share.
        assertFalse(menuItem(screen, R.id.menu_share).isVisible());
        tap(screen, R.id.menu_save);
        // The toast is checked straight after the tap, with no waiting.
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        File saved = scanned(screen);
        assertTrue(saved.getPath().contains(Environment.DIRECTORY_MOVIES));
        // The saved file holds exactly the bytes the helper wrote for a video.
        assertEquals("video bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void authorDeletesOwnRevival() throws Exception {
        Store.User me = Backend.signedIn("ra_delete");
        // Here me is the owner and the friend a participant.
        Store.Revival revival = revival(me, false, user("ra_delete_friend"));
        RevivalActivity screen = open(revival);
        assertFalse("the author can't report", menuItem(screen, R.id.menu_denounce).isVisible());
        assertFalse("nor block himself", menuItem(screen, R.id.menu_block).isVisible());
        tap(screen, R.id.menu_delete);
        // The screen finishing is the sign the delete has been handled. The toast and the flag are
        // checked after it.
        Backend.waitUntil(screen::isFinishing);
        assertEquals("Revival deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(revival.deleted);
    }

    @Test
    public void leaveHidesTheRevivalForMeOnly() throws Exception {
        Store.User me = Backend.signedIn("ra_leave");
        Store.User friend = user("ra_leave_friend");
        Store.Revival revival = revival(friend, false, me);
        RevivalActivity screen = open(revival);
        tap(screen, R.id.menu_leave);
        Backend.waitUntil(screen::isFinishing);
        assertEquals("You left the revival", ShadowToast.getTextOfLatestToast());
        // hiddenBy holds only me's id and the revival is not deleted, so the friend still has it.
        assertEquals(Collections.singleton(me.id), revival.hiddenBy);
        assertFalse(revival.deleted);
    }

    @Test
    public void reportSendsTheTypedReasonAndAnEmptyOneNothing() throws Exception {
        Store.User me = Backend.signedIn("ra_report");
        Store.Revival revival = revival(user("ra_report_friend"), false, me);
        RevivalActivity screen = open(revival);
        assertFalse("only the author deletes", menuItem(screen, R.id.menu_delete).isVisible());

        tap(screen, R.id.menu_denounce);
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the dialog with nothing typed. The reasons check below shows this sends no
        // report.
        empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        tap(screen, R.id.menu_denounce);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Opening Report again gives a new dialog instance.
        assertNotSame(empty, dialog);
        editText(dialog.getWindow().getDecorView()).setText("Offensive photo");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> "Revival reported".equals(ShadowToast.getTextOfLatestToast()));

        // Collects the reason of every report on this revival, checking each one came from me.
        // Only the typed reason may be there.
        List<String> reasons = new ArrayList<>();
        synchronized (Backend.store()) {
            for (Store.Message report : Backend.store().reports) {
                if (String.valueOf(revival.id).equals(report.fields.get("revival_id"))) {
                    assertEquals(Integer.valueOf(me.id), report.userId);
                    reasons.add(report.fields.get("message"));
                }
            }
        }
        assertEquals(Collections.singletonList("Offensive photo"), reasons);
        // Reporting also hides the revival for the reporter.
        assertTrue(revival.hiddenBy.contains(me.id));
    }

    // ---- helpers ----

    private static Store.User user(String name) {
        // The name is used as given, with no counter, so each test passes its own name.
        Store store = Backend.store();
        synchronized (store) {
            return store.newUser(name, Store.normalizePhone(Backend.newPhone()));
        }
    }

    /** A revealed revival with one photo (or video) by the owner. */
    public static Store.Revival revival(Store.User owner, boolean video, Store.User... participants) throws Exception {
        // Public and static so other test classes can seed the same kind of revival.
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
            // The file name is the media id plus .mp4 or .jpg, and it is written into
            // store.mediaDir.
            media.name = media.id + (video ? ".mp4" : ".jpg");
            File file = new File(store.mediaDir, media.name);
            if (video) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write("video bytes".getBytes("UTF-8"));
                }
            } else {
                // A 64 by 48 RGB image with one pixel set, written as JPEG. The save-image test
                // checks this size.
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                image.setRGB(10, 10, 0xff8800);
                ImageIO.write(image, "jpg", file);
            }
            revival.media.add(media);
            store.revivals.put(revival.id, revival);
            return revival;
        }
    }

    /** How many answers the revival and chat presenters have logged as received. */
    private static int successes() {
        // Counts only entries whose message is exactly SUCCESS under the "revival" tag. Any other
        // message adds nothing.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("revival")) {
            count += "SUCCESS".equals(item.msg) ? 1 : 0;
        }
        return count;
    }

    private static ActivityController<RevivalActivity> controller(Store.Revival revival) {
        // Only the revival id goes in, as a string under a literal key, as a notification would
        // send it.
        Intent intent = new Intent().putExtra("com.miladex.EXTRA_REVIVAL_ID", String.valueOf(revival.id));
        final ActivityController<RevivalActivity> controller = Robolectric.buildActivity(RevivalActivity.class, intent).setup();
        // Returns once the message text is non-empty. The controller is returned so tests can
        // pause and resume the screen.
        Backend.waitUntil(() -> ((TextView) controller.get().findViewById(R.id.message)).getText().length() > 0);
        return controller;
    }

    /** Opens the revival screen as a notification does (id only) and waits for it to load. */
    private static RevivalActivity open(Store.Revival revival) {
        return controller(revival).get();
    }

    private static MenuItem menuItem(Activity screen, int id) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps a toolbar menu entry the user can see. */
    private static void tap(Activity screen, int id) {
        // Fails on a hidden entry instead of running its action anyway.
        assertTrue(menuItem(screen, id).isVisible());
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The file the screen asked the media scanner to add to the gallery. */
    private static File scanned(Activity screen) {
        Intent scan = null;
        // Keeps the last scanner broadcast among all the application has sent. If there is none,
        // scan stays null and the assertion fails.
        for (Intent intent : shadowOf(screen.getApplication()).getBroadcastIntents()) {
            scan = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) ? intent : scan;
        }
        assertNotNull(scan);
        // The path comes from the intent's data URI and must name an existing file.
        File file = new File(scan.getData().getPath());
        assertTrue(file.isFile());
        return file;
    }

    /**
     * Returns the first EditText found depth first, or null if the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView, each followed by a newline, including hidden ones. Callers
     * test it with contains on the joined string.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
