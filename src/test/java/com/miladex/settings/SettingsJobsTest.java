/*
 * Robolectric tests for account and profile settings: deleting the account, the leaving
 * suggestion, name, password, birthday, the Facebook link, sharing the app, the account summary
 * and feedback. Each test signs in through Backend and drives SettingsActivity, HomeActivity or a
 * child screen by clicking views and setting text. A screen started for a result is built from the
 * started intent, and its result is fed back with receiveResult, as the real round trip would do.
 * Server effects are read from the store under its lock, and waits cover work the app finishes
 * asynchronously. The click and type helpers idle the main looper after every action.
 */
package com.miladex.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.miladex.R;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;
import com.miladex.interactors.GetUserInteractorImpl;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;
import com.miladex.support.Backend;
import com.miladex.ui.activities.ChangeNameActivity;
import com.miladex.ui.activities.ChangePasswordActivity;
import com.miladex.ui.activities.DeleteAccountActivity;
import com.miladex.ui.activities.FeedbackActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.MainActivity;
import com.miladex.ui.activities.SettingsActivity;
import com.miladex.ui.activities.SuggestActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs J13-J20 and J46: account and profile settings, run from the settings screen (or the drawer)
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Reassigned from Backend.store() before each test; tests lock on it whenever they read or
     * change server data.
     */
    private Store store;

    @Before
    public void setUp() {
        Backend.server();
        store = Backend.store();
    }

    // J13: delete the account, then the app leaves for the suggestion screen and logs out.
    @Test
    public void deleteAccount() throws Exception {
        final Store.User user = Backend.signedIn("ripuser");
        // The token is read before the deletion so it can be tried against the server afterwards.
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getToken();
        SettingsActivity settings = settings();

        // Settings starts the delete screen for a result, and building DeleteAccountActivity from
        // that intent runs it as if settings had launched it.
        click(settings, R.id.delete_account);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        final DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, asked.intent).setup().get();
        click(delete, R.id.delete);
        // The delete request completes asynchronously, and the screen finishes once the answer
        // arrives.
        Backend.waitUntil(() -> delete.isFinishing());

        synchronized (store) {
            assertTrue(store.users.get(user.id).deleted);
        }
        // The old token now gets 401 from user/me, so the deletion also ended the server session.
        assertEquals(401, status("user/me", token));
        assertEquals(SuggestActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // The local token must be gone, either removed or left empty.
        assertTrue(new SessionManager(delete).getToken() == null || new SessionManager(delete).getToken().isEmpty());

        // Handing the delete screen's result to settings makes it start MainActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and the user-clear extra, which empties the task.
        shadowOf(settings).receiveResult(asked.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        shadowOf(getMainLooper()).idle();
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.getBooleanExtra("com.miladex.EXTRA_USER_CLEAR", false));
    }

    // J13: the answer to a delete sent just before the screen rotates reaches the rotated screen.
    @Test
    public void deleteAccountAnsweredAfterRotation() {
        Backend.signedIn("riprotate");
        final ActivityController<DeleteAccountActivity> delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup();
        synchronized (store) { // the server answers once the screen has rotated
            click(delete.get(), R.id.delete);
            delete.recreate();
        }
        // delete.get() returns the recreated instance, so the finish and the result extra are
        // checked on a screen that did not send the request itself.
        Backend.waitUntil(() -> delete.get().isFinishing());
        assertTrue(shadowOf(delete.get()).getResultIntent().getBooleanExtra("com.miladex.EXTRA_SETTINGS_DELETE_ACCOUNT", false));
        delete.destroy();
    }

    // J13: after leaving the delete screen and coming back to it, delete still works.
    @Test
    public void deleteAccountAfterLeavingAndReturning() {
        Backend.signedIn("ripreturn");
        final ActivityController<DeleteAccountActivity> delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup();
        // Saving state between stop and restart takes the screen through leaving the foreground;
        // the click afterwards must still reach the server and finish the screen.
        delete.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        click(delete.get(), R.id.delete);
        Backend.waitUntil(() -> delete.get().isFinishing());
        delete.destroy();
    }

    // J14: the leaving suggestion, sent from the screen the deletion opens (already logged out).
    @Test
    public void leavingSuggestion() {
        // Nobody is signed in here, so the suggestion goes out without a session.
        final SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        View send = suggest.findViewById(R.id.send);
        type(suggest, R.id.message, "Too many notifications");
        assertEquals(View.VISIBLE, send.getVisibility());
        click(suggest, R.id.send);
        Backend.waitUntil(() -> suggest.isFinishing());

        synchronized (store) {
            Store.Message last = store.suggestions.get(store.suggestions.size() - 1);
            // The subject is set by the screen, not typed; only the message comes from the user.
            assertEquals("Baja", last.fields.get("subject"));
            assertEquals("Too many notifications", last.fields.get("message"));
        }
    }

    // J15: change the display name through its screen and the result back to settings.
    @Test
    public void changeName() {
        final Store.User user = Backend.signedIn("nameuser");
        SettingsActivity settings = settings();

        click(settings, R.id.change_name_container);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        Activity change = Robolectric.buildActivity(ChangeNameActivity.class, asked.intent).setup().get();
        // The name field opens prefilled with the current name, the username given at sign-in.
        assertEquals("nameuser", ((TextView) change.findViewById(R.id.input_name)).getText().toString());
        type(change, R.id.input_name, "Ana Maria");
        click(change, R.id.change_name);
        // The change screen finishes at once, so the new name is awaited only after its result has
        // reached settings.
        assertTrue(change.isFinishing());

        shadowOf(settings).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The wait is on the locally stored user data; the server record and the settings label
        // are checked after it.
        Backend.waitUntil(() -> "Ana Maria".equals(new SessionManager(settings).getUserData().getDisplayName()));
        synchronized (store) {
            assertEquals("Ana Maria", user.displayName);
        }
        assertEquals("Ana Maria", text(settings, R.id.change_name_value));
    }

    // J16: change the password, typed twice.
    @Test
    public void changePassword() {
        final Store.User user = Backend.signedIn("passuser");
        SettingsActivity settings = settings();

        click(settings, R.id.change_password);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, asked.intent).setup().get();
        type(change, R.id.input_password_new, "newsecret");
        type(change, R.id.input_password_new_again, "newsecret");
        assertEquals(View.VISIBLE, change.findViewById(R.id.change_password).getVisibility());
        click(change, R.id.change_password);
        assertTrue(change.isFinishing());

        shadowOf(settings).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The predicate takes the store lock on every poll, like every other store read in these
        // tests.
        Backend.waitUntil(() -> {
            synchronized (store) {
                return "newsecret".equals(user.password);
            }
        });
    }

    // J16 rules: the button shows only for two equal passwords of at least 6 characters.
    @Test
    public void changePasswordNeedsTwoEqualLongPasswords() {
        // It is built without an intent or a signed-in user, since only the button's visibility
        // rule is under test.
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View button = change.findViewById(R.id.change_password);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Five equal characters are too short, so the button stays hidden.
        type(change, R.id.input_password_new, "abc12");
        type(change, R.id.input_password_new_again, "abc12");
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Eight characters each but different, so it is still hidden, and the screen never
        // finishes.
        type(change, R.id.input_password_new, "secret22");
        type(change, R.id.input_password_new_again, "secret23");
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertFalse(change.isFinishing());
    }

    // J17: pick a new birthday in the date picker.
    @Test
    public void changeBirthday() {
        final Store.User user = Backend.signedIn("birthuser");
        SettingsActivity settings = settings();

        // Calendar months count from zero, so MARCH is month 2; the server must store 1985-03-05
        // and the label must read day-month-year.
        pickBirthday(settings, 1985, Calendar.MARCH, 5);
        Backend.waitUntil(() -> {
            synchronized (store) {
                return "1985-03-05".equals(user.birthday);
            }
        });
        assertEquals("05-03-1985", text(settings, R.id.change_birth_value));
    }

    // J17 rule: a birthday giving an age under 14 is ignored.
    @Test
    public void birthdayUnderFourteenIgnored() throws Exception {
        final Store.User user = Backend.signedIn("younguser");
        SettingsActivity settings = settings();

        // Ten years back gives an age under 14. Since the pick is ignored there is nothing to wait
        // on, so a short real sleep and an idle give any request time to land. The birthday must
        // still be 1990-01-01 on the server and 01-01-1990 on screen.
        pickBirthday(settings, Calendar.getInstance().get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        synchronized (store) {
            assertEquals("1990-01-01", user.birthday);
        }
        assertEquals("01-01-1990", text(settings, R.id.change_birth_value));
    }

    // J18: the automatic revivals switch links Facebook (through its log-in) and unlinks it.
    @Test
    public void linkAndUnlinkFacebook() {
        final Store.User user = Backend.signedIn("fbuser");
        SettingsActivity settings = settings();
        Switch automatic = settings.findViewById(R.id.automatic_revial_switch);
        // The switch mirrors the Facebook link and starts off.
        assertFalse(automatic.isChecked());

        // Turning it on starts FacebookActivity for a result; the token that activity returns in
        // EXTRA_TOKEN must end up on the server user.
        click(settings, R.id.automatic_revial_switch);
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent).create().get();
        final String fbToken = shadowOf(facebook).getResultIntent().getStringExtra(FacebookActivity.EXTRA_TOKEN);
        shadowOf(settings).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        Backend.waitUntil(() -> new SessionManager(settings).getUserData().isVinculateFacebook());
        synchronized (store) {
            assertEquals(fbToken, user.facebookToken);
        }
        assertTrue(automatic.isChecked());

        // Turning it off unchecks it at once; the local link flag and the server token are then
        // cleared asynchronously.
        click(settings, R.id.automatic_revial_switch);
        assertFalse(automatic.isChecked());
        Backend.waitUntil(() -> !new SessionManager(settings).getUserData().isVinculateFacebook());
        synchronized (store) {
            assertNull(user.facebookToken);
        }
    }

    // J19: share the app from the drawer and from settings; the e-mail carries the invitation HTML.
    @Test
    public void shareApp() {
        Backend.signedIn("shareuser");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final SessionManager session = new SessionManager(home);
        // The share HTML arrives after the home screen opens, so the test waits until the session
        // holds it, then checks that it names @shareuser.
        Backend.waitUntil(() -> session.getShareHtml() != null);
        String html = session.getShareHtml();
        assertTrue(html.contains("@shareuser"));
        String link = home.getString(R.string.url_share_revival);
        // The social text is the url_share_revival_social template formatted with the share link.
        String social = home.getString(R.string.url_share_revival_social, link);

        home.findViewById(R.id.share_twitter).performClick();
        // The twitter share is started for a result while the whatsapp share is started plainly,
        // so each is read from its own shadow queue.
        Intent twitter = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(social, twitter.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.share_wa).performClick();
        Intent whatsapp = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(social, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.share_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        home.findViewById(R.id.share_email).performClick();
        // The e-mail share goes through a chooser, whose wrapped intent has type message/rfc822
        // and carries the HTML as EXTRA_HTML_TEXT.
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(html, email.getStringExtra(Intent.EXTRA_HTML_TEXT));

        SettingsActivity settings = settings();
        click(settings, R.id.sharing_app);
        // From settings, sharing opens a dialog whose e-mail icon sends the same HTML.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_share_email).performClick();
        Intent fromSettings = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(html, fromSettings.getStringExtra(Intent.EXTRA_HTML_TEXT));
    }

    // J20: the account summary from the drawer header, and the version label on settings.
    @Test
    public void accountSummaryAndVersion() {
        Store.User user = Backend.signedIn("summaryuser");
        synchronized (store) {
            Store.User friend = store.newUser("summaryfriend", Backend.newPhone());
            // Two revivals sent by the user with 3 and 2 thanks, and one received with 0. The
            // dialog must show 5 thanks, 2 sent, 1 received and 3 memories.
            revival(user, friend, 3);
            revival(user, friend, 2);
            revival(friend, user, 0);
        }
        // Called after the revivals are added and before the home screen is built.
        Backend.refreshUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        click(home, R.id.user_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.number_thanks)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.number_sent)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.number_received)).getText().toString());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.number_memories)).getText().toString());

        // The label shows the version name followed by the code in brackets.
        assertEquals("0.1 (1)", text(settings(), R.id.revival_version));
    }

    // J46: feedback from settings.
    @Test
    public void sendFeedback() {
        final Store.User user = Backend.signedIn("feedbackuser");
        SettingsActivity settings = settings();
        click(settings, R.id.feedback);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The feedback screen is built from the intent that settings started.
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        type(feedback, R.id.email, "ana@example.com");
        type(feedback, R.id.subject, "Video");
        type(feedback, R.id.message, "The welcome video stops");
        click(feedback, R.id.send);
        Backend.waitUntil(() -> feedback.isFinishing());

        synchronized (store) {
            Store.Message last = store.feedback.get(store.feedback.size() - 1);
            // userId is an Integer, so the expected id is boxed to compare it with the stored
            // message.
            assertEquals(Integer.valueOf(user.id), last.userId);
            assertEquals("ana@example.com", last.fields.get("mail"));
            assertEquals("Video", last.fields.get("subject"));
            assertEquals("The welcome video stops", last.fields.get("message"));
        }
    }

    // J46 rules: a bad e-mail, an empty subject or a blank message is flagged and nothing is sent.
    @Test
    public void feedbackNeedsEveryField() throws Exception {
        Backend.signedIn("feedbackrules");
        int sent;
        synchronized (store) {
            // The count before any attempt; no rejected send may grow it.
            sent = store.feedback.size();
        }
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView email = feedback.findViewById(R.id.email);
        TextView subject = feedback.findViewById(R.id.subject);
        TextView message = feedback.findViewById(R.id.message);

        type(feedback, R.id.email, "ana@");
        click(feedback, R.id.send);
        // Each click flags one invalid field. First the bad e-mail; then, with the e-mail valid
        // and its error cleared, the empty subject; then a message of only spaces, which counts as
        // blank.
        assertEquals(feedback.getString(R.string.error_feedback_email), String.valueOf(email.getError()));
        type(feedback, R.id.email, "ana@example.com");
        click(feedback, R.id.send);
        assertNull(email.getError());
        assertEquals(feedback.getString(R.string.error_feedback_subject), String.valueOf(subject.getError()));
        type(feedback, R.id.subject, "Video");
        type(feedback, R.id.message, "   ");
        click(feedback, R.id.send);
        assertEquals(feedback.getString(R.string.error_feedback_message), String.valueOf(message.getError()));

        // A real pause and an idle give any stray send time to land before checking that the
        // screen is open and nothing was stored.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertFalse(feedback.isFinishing());
        synchronized (store) {
            assertEquals(sent, store.feedback.size());
        }
    }

    private SettingsActivity settings() {
        // Each call builds a new SettingsActivity, and idling after setup lets the work it posts
        // run.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return settings;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Idling after setText lets any work posted in response to the changed text run before
        // assertions, such as the password button's visibility.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the settings date picker, taps the day and OK. */
    private static void pickBirthday(Activity settings, int year, int month, int day) {
        click(settings, R.id.change_birth_container);
        // The picker is looked up as a fragment tagged Datepickerdialog. onDayOfMonthSelected sets
        // the date as tapping a day would, and OK confirms it; month uses Calendar's zero-based
        // numbering.
        DatePickerDialog picker = (DatePickerDialog) settings.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull(picker);
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(R.id.ok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A revival owner sent to participant with the given thanks, hidden from both timelines. */
    private void revival(Store.User owner, Store.User participant, int thanks) {
        Store.Revival revival = new Store.Revival();
        revival.id = store.id();
        revival.ownerId = owner.id;
        revival.title = "Summer";
        revival.createdAt = Store.now();
        // Delivery is an hour ahead, so the revival is pending. hiddenBy holds both users, so it
        // stays off their timelines yet still counts in the account summary.
        revival.deliveryAt = Store.now() + 3600;
        revival.participantIds.add(participant.id);
        // Thanks are keyed by participant id.
        revival.thanks.put(participant.id, thanks);
        revival.hiddenBy.add(owner.id);
        revival.hiddenBy.add(participant.id);
        store.revivals.put(revival.id, revival);
    }

    /** The HTTP status the server answers for a GET with the given session token. */
    private static int status(String path, String token) throws Exception {
        // A GET to the base URL plus path, with the token sent as the Authorization header.
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.server().getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", token);
        // getResponseCode returns the status, 401 included, without reading the body.
        return connection.getResponseCode();
    }
}
