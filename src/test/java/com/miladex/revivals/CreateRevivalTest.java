/*
 * Drives revival creation end to end under Robolectric, building each activity in the order a user
 * reaches it: home or a contact's profile, then the categories grid, then CreateRevivalActivity.
 * The tests feed it a camera result or a shared image and walk the fragments it swaps into
 * fragments_container. They then run the CreateRevivalService it started by hand and read the
 * resulting revival back from Backend.store(). Every tap goes through a helper that idles the main
 * looper afterwards, so posted work has landed before an assertion reads the screen. Store reads
 * lock the store object. The offline tests clear the active network and check the toast and
 * notification 1.
 */
package com.miladex.revivals;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.services.CreateRevivalService;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CameraActivity;
import com.miladex.ui.activities.CreateRevivalActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.InviteToRevivalActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.SelectCategoriesActivity;
import com.miladex.ui.activities.UserProfileActivity;
import com.miladex.ui.fragments.CreateRevivalDateFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J22: a new revival from the home screen, a contact's profile or another app's share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateRevivalTest {

    @Before
    public void setUp() {
        // Runs before each test; each test then signs in under its own name (creator1 to
        // creator6), so mine() only sees that user's revivals.
        Backend.server();
    }

    @Test
    public void createFromHomeWithCategoryPhotoAndDate() throws Exception {
        Store.User me = Backend.signedIn("creator1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView timeline = home.findViewById(R.id.recycler);
        Backend.waitUntil(() -> timeline.getAdapter().getItemCount() == 1);
        home.findViewById(R.id.fab).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectCategoriesActivity.class.getName(), next.getComponent().getClassName());

        SelectCategoriesActivity categories = Robolectric.buildActivity(SelectCategoriesActivity.class, next).setup().get();
        RecyclerView grid = categories.findViewById(R.id.recycler_grid);
        // RecyclerView binds rows after layout, so the wait covers both the item count and the
        // holder at position 1 existing; reading itemView earlier would throw.
        Backend.waitUntil(() -> grid.getAdapter().getItemCount() == Backend.store().categories.size()
                && grid.findViewHolderForAdapterPosition(1) != null);
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Love", ((TextView) row.findViewById(R.id.text_part_one)).getText().toString());
        // Picking a category finishes the grid and starts CreateRevivalActivity, whose intent is
        // then built below.
        row.findViewById(R.id.container).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(categories.isFinishing());

        CreateRevivalActivity create = Robolectric.buildActivity(CreateRevivalActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        File photo = photo();
        // CreateRevivalActivity asks for CameraActivity as soon as it is set up; takeWithCamera
        // answers that pending request with the photo.
        takeWithCamera(create, photo);
        View step = step(create);
        // The first step's button reads Skip while title and message are empty and Next once text
        // is entered, as the next assertion checks.
        assertEquals("Skip", ((TextView) step.findViewById(R.id.next)).getText().toString());
        ((EditText) step.findViewById(R.id.title)).setText("To my \"future\" self");
        ((EditText) step.findViewById(R.id.message)).setText("Remember this day");
        assertEquals("Next", ((TextView) step.findViewById(R.id.next)).getText().toString());
        click(step.findViewById(R.id.next));
        // Each click re-reads step(create) because Next replaces the fragment; plus_week adds 7
        // days, then Next starts the upload service.
        click(step(create).findViewById(R.id.plus_week));
        click(step(create).findViewById(R.id.next));
        Store.Revival revival = upload(create, me);

        assertEquals("To my \"future\" self", revival.title);
        assertEquals("Remember this day", revival.message);
        // Category row 1 ("Love") is stored as id 2 in this store.
        assertEquals(Integer.valueOf(2), revival.categoryId);
        assertFalse(revival.surprise);
        assertTrue(revival.participantIds.isEmpty());
        // Times are in seconds: 7 * 24 * 3600 = 604800. The 60 s delta absorbs the time the test
        // itself takes.
        assertEquals(Store.now() + 7 * 24 * 3600, revival.deliveryAt, 60);
        assertEquals("image", revival.media.get(0).type);
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Files.readAllBytes(new File(Backend.store().mediaDir, revival.media.get(0).name).toPath()));
        // The share step's countdown may round to 6 or 7 days depending on how much of the week
        // has passed, so both are accepted.
        assertTrue(text(step(create), R.id.text_info).matches("0[67] days"));
        Backend.waitUntil(() -> timeline.getAdapter().getItemCount() == 2);
    }

    @Test
    public void createForAContactFromTheProfileAsSurprise() throws Exception {
        Store.User me = Backend.signedIn("creator2");
        Store.User friend;
        // The friend and the contact link are created under the store lock so the profile sees
        // both at once.
        synchronized (Backend.store()) {
            friend = Backend.store().newUser("creator2friend", Backend.newPhone());
            Store.set(Backend.store().contacts, me.id).add(friend.id);
        }
        Intent intent = new Intent().putExtra(Navigator.EXTRA_USER_PROFILE_ID, String.valueOf(friend.id));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        View fab = profile.findViewById(R.id.fab);
        // The profile's fab only appears once the profile has loaded, so it is awaited before the
        // click.
        Backend.waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        click(fab);

        CreateRevivalActivity create = Robolectric.buildActivity(CreateRevivalActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        takeWithCamera(create, photo());
        // With no title typed, Next still moves on; on the date step the surprise button sends the
        // revival straight away, so upload() finds the started service.
        click(step(create).findViewById(R.id.next));
        click(step(create).findViewById(R.id.surprise));
        Store.Revival revival = upload(create, me);

        assertEquals("", revival.title);
        assertTrue(revival.surprise);
        // The profile path never passes the categories grid, so no category is stored and the one
        // participant is the contact.
        assertNull(revival.categoryId);
        assertEquals(java.util.Collections.singletonList(friend.id), revival.participantIds);
        assertTrue(revival.deliveryAt > Store.now());
        assertEquals("Surprise", text(step(create), R.id.text_info));

        click(step(create).findViewById(R.id.btn_facebook));
        ShadowActivity.IntentForResult facebook = shadowOf(create).getNextStartedActivityForResult();
        // FacebookActivity is only created, not resumed; its result code and intent are passed
        // back to CreateRevivalActivity as if the dialog had closed.
        Activity dialog = Robolectric.buildActivity(FacebookActivity.class, facebook.intent).create().get();
        shadowOf(create).receiveResult(facebook.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Waits for the share tick and for a share record on the server together, because the two
        // arrive on different paths.
        Backend.waitUntil(() -> step(create).findViewById(R.id.check_share_fb).getVisibility() == View.VISIBLE
                && Backend.store().shares.size() > 0);
        synchronized (Backend.store()) {
            // The newest share is the last in the list; its fields tie it to Facebook and to this
            // revival's id.
            Store.Message share = Backend.store().shares.get(Backend.store().shares.size() - 1);
            assertEquals("facebook", share.fields.get("social"));
            assertEquals(String.valueOf(revival.id), share.fields.get("revival_id"));
        }
        click(step(create).findViewById(R.id.btn_revival));
        assertEquals(InviteToRevivalActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    /** Shared from another app: no camera; the quick dates add up, a date in the past becomes now + 30 min. */
    @Test
    public void sharedImageAndTheDateRules() throws Exception {
        Store.User me = Backend.signedIn("creator3");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo()));
        CreateRevivalActivity create = Robolectric.buildActivity(CreateRevivalActivity.class, share).setup().get();
        shadowOf(getMainLooper()).idle();
        // A shared image skips the camera entirely: no activity is launched.
        assertNull(shadowOf(create).getNextStartedActivity());
        ((EditText) step(create).findViewById(R.id.title)).setText("Shared");
        click(step(create).findViewById(R.id.next));

        View date = step(create);
        Calendar expected = Calendar.getInstance();
        click(date.findViewById(R.id.plus_day));
        click(date.findViewById(R.id.plus_day));
        // Two plus_day taps make today + 2 days, formatted with the same long date format the
        // label uses.
        expected.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(longDate(expected), text(date, R.id.date_info));
        click(date.findViewById(R.id.plus_week));
        click(date.findViewById(R.id.plus_month));
        click(date.findViewById(R.id.plus_year));
        // The quick buttons add up in order: today + 2 days, then + 1 week + 1 month + 1 year,
        // e.g. 1 March becomes 10 April of the next year.
        expected.add(Calendar.WEEK_OF_YEAR, 1);
        expected.add(Calendar.MONTH, 1);
        expected.add(Calendar.YEAR, 1);
        assertEquals(longDate(expected), text(date, R.id.date_info));

        CreateRevivalDateFragment fragment = (CreateRevivalDateFragment) create.getFragmentManager().findFragmentById(R.id.fragments_container);
        click(date.findViewById(R.id.date_info));
        // Tapping the label opens a date picker fragment under the tag "Datepickerdialog".
        assertTrue(create.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Calls the picker's callback directly with yesterday (null view); a past day is replaced
        // by now + 30 minutes, shown as today's or tomorrow's date.
        fragment.onDateSet(null, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 30);
        assertEquals(longDate(soon), text(date, R.id.date_info));
        click(date.findViewById(R.id.next));
        Store.Revival revival = upload(create, me);
        assertEquals("Shared", revival.title);
        // 30 * 60 = 1800 seconds from now, within the 60 s delta.
        assertEquals(Store.now() + 30 * 60, revival.deliveryAt, 60);
    }

    /** Tapping the date label and cancelling the picker leaves the chosen day as it is. */
    @Test
    public void cancelledDatePickersKeepTheChosenDate() throws Exception {
        Store.User me = Backend.signedIn("creator6");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo()));
        CreateRevivalActivity create = Robolectric.buildActivity(CreateRevivalActivity.class, share).setup().get();
        shadowOf(getMainLooper()).idle();
        click(step(create).findViewById(R.id.next));
        View date = step(create);
        click(date.findViewById(R.id.plus_day));
        // Opens and dismisses the picker three times; each dismissal is idled so the next tap
        // finds no dialog left over.
        for (int i = 0; i < 3; i++) {
            click(date.findViewById(R.id.date_info));
            ((DialogFragment) create.getFragmentManager().findFragmentByTag("Datepickerdialog")).dismiss();
            shadowOf(getMainLooper()).idle();
        }
        click(date.findViewById(R.id.next));
        // One plus_day survives all three cancellations: 24 * 3600 = 86400 seconds ahead.
        assertEquals(Store.now() + 24 * 3600, upload(create, me).deliveryAt, 60);
    }

    /** The connection drops after revival/create: the photo never goes up and the error replaces "Revival sent". */
    @Test
    public void failedUploadIsReported() throws Exception {
        Store.User me = Backend.signedIn("creator4");
        Intent service = sharedSurprise();
        synchronized (Backend.store()) { // the stand-in answers revival/create once the connection is gone
            startService(service);
            offline();
        }
        Backend.waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.common_error_network_problem)));
        // The revival record exists (mine(me) is not null) but holds no media, since the photo
        // upload never happened.
        assertTrue(mine(me).media.isEmpty());
        // The notification's text becomes the default error message, while the toast carries the
        // network-problem message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_error_default_message),
                createNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Offline when the service starts: the expanded error notification shows the error, not "Sending your revival". */
    @Test
    public void failedCreationNotificationExpandsToTheError() throws Exception {
        Backend.signedIn("creator5");
        Intent service = sharedSurprise();
        // Going offline before the service starts makes creation itself fail, which is what puts
        // the error into the expanded text.
        offline();
        startService(service);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_error_default_message),
                createNotification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    /** A shared photo sent as a surprise; returns the upload service's intent. */
    private static Intent sharedSurprise() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo()));
        CreateRevivalActivity create = Robolectric.buildActivity(CreateRevivalActivity.class, share).setup().get();
        shadowOf(getMainLooper()).idle();
        click(step(create).findViewById(R.id.next));
        click(step(create).findViewById(R.id.surprise));
        // The surprise tap started the upload service; its intent is returned unrun so the caller
        // controls when and under what network it runs.
        return shadowOf(create).getNextStartedService();
    }

    private static void startService(Intent service) {
        // Creates the service and delivers one start with flags 0 and start id 1; Robolectric runs
        // it on the test thread.
        Robolectric.buildService(CreateRevivalService.class, service).create().startCommand(0, 1);
    }

    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The create-revival notification (id 1) as last posted. */
    private static Notification createNotification() {
        // Returns the notification most recently posted under id 1, which holds the last state the
        // service reported.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static String longDate(Calendar calendar) {
        // LONG style in the default locale, matching how date_info is compared in the date tests.
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(calendar.getTime());
    }

    /** The camera step: CameraActivity is asked for a result and hands back the media File. */
    static void takeWithCamera(Activity create, File media) {
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The file goes back as a Serializable extra under INTENT_RETURN_FILE, the same key
        // CameraActivity uses for its result.
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.INTENT_RETURN_FILE, media));
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the upload service the app started, then waits for the share step and the media on the server. */
    static Store.Revival upload(Activity create, Store.User me) {
        Intent service = shadowOf(create).getNextStartedService();
        assertEquals(CreateRevivalService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CreateRevivalService.class, service).create().startCommand(0, 1);
        // Waits until the share step is shown (btn_facebook exists), the user owns a revival and
        // its media list is filled; the idle after it lets the remaining UI updates run.
        Backend.waitUntil(() -> step(create).findViewById(R.id.btn_facebook) != null && mine(me) != null && !mine(me).media.isEmpty());
        shadowOf(getMainLooper()).idle();
        return mine(me);
    }

    static Store.Revival mine(Store.User me) {
        synchronized (Backend.store()) {
            Store.Revival last = null;
            // Scans every revival and keeps the last one owned by this user in the map's iteration
            // order; returns null when the user owns none.
            for (Store.Revival revival : Backend.store().revivals.values()) {
                last = revival.ownerId == me.id ? revival : last;
            }
            return last;
        }
    }

    static View step(Activity activity) {
        // Returns the root view of whichever fragment currently fills fragments_container, so
        // callers must re-read it after each step change.
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragments_container);
        return fragment.getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A JPEG in the app's cache, as the camera leaves it. */
    static File photo() throws Exception {
        // A plain 64x48 solid-colour bitmap is enough for a decodable JPEG; the nanoTime name
        // keeps files from different calls apart.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
