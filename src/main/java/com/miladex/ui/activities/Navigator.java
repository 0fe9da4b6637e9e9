/*
 * Starts the app's screens, and its revival-creation service, on behalf of one Activity. Each open
 * method builds an explicit Intent, packs its arguments as extras under the EXTRA_* keys, and
 * starts it through one of three private helpers. These are a plain start, a start for result from
 * the activity, or a start for result from a given Fragment so that the result reaches that
 * fragment. Screens that show a web page share openWebView, which takes a title-and-URL array.
 * Results come back tagged with MEDIA_REQUEST or with one of the SETTINGS_* codes.
 */
package com.miladex.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.miladex.R;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;
import com.miladex.entities.UserApp;
import com.miladex.interactors.requests.CreateRevivalRequest;
import com.miladex.services.CreateRevivalResultReceiver;
import com.miladex.services.CreateRevivalService;

/**
 * Class to navigate through the views
 */
public class Navigator {

    /**
     * Keys under which arguments travel as Intent extras; a receiving screen reads them back with
     * the same constant.
     */
    public static final String EXTRA_CATEGORY_ID = "com.miladex.EXTRA_CATEGORY_ID";

    public static final String EXTRA_CREATE_REVIVAL_IMAGE = "com.miladex.EXTRA_CREATE_REVIVAL_IMAGE";

    public static final String EXTRA_CREATE_REVIVAL_VIDEO_PATH = "com.miladex.EXTRA_CREATE_REVIVAL_VIDEO_PATH";

    public static final String EXTRA_CREATE_REVIVAL_PARTICIPANT = "com.miladex.EXTRA_CREATE_REVIVAL_PARTICIPANT";

    public static final String EXTRA_REVIVAL = "com.miladex.EXTRA_REVIVAL";

    public static final String EXTRA_NEW_USER = "com.miladex.EXTRA_NEW_USER";

    public static final String EXTRA_REVIVAL_REFERER = "com.miladex.EXTRA_REVIVAL_REFERER";

    public static final String EXTRA_REVIVAL_ID = "com.miladex.EXTRA_REVIVAL_ID";

    public static final String EXTRA_DRAWING_START_LOCATION = "com.miladex.EXTRA_DRAWING_START_LOCATION";

    public static final String EXTRA_USER_PROFILE_ID = "com.miladex.EXTRA_USER_PROFILE_ID";

    public static final String EXTRA_CREATE_REVIVAL = "com.miladex.CREATE_REVIVAL";

    /**
     * Key for the CreateRevivalResultReceiver handed to CreateRevivalService in
     * openCreateRevivalService.
     */
    public static final String EXTRA_RECEIVER = "com.miladex.service.CreateRevivalService.EXTRA_RECEIVER";

    public static final String EXTRA_SHOW_KEYBOARD = "com.miladex.EXTRA_SHOW_KEYBOARD";

    public static final String EXTRA_USER_CLEAR = "com.miladex.EXTRA_USER_CLEAR";

    public static final String EXTRA_REFERER = "com.miladex.EXTRA_REFERER";

    public static final String EXTRA_WEB_VIEW_URL = "com.miladex.EXTRA_WEB_VIEW_URL";

    public static final String EXTRA_IS_FROM_FORGET_PASS = "com.miladex.EXTRA_IS_FROM_FORGET_PASS";

    public static final String EXTRA_TYPE = "com.miladex.EXTRA_TYPE";

    public static final String EXTRA_SETTINGS_NEW_NAME = "com.miladex.EXTRA_SETTINGS_NEW_NAME";

    public static final String EXTRA_SETTINGS_NEW_PASSWORD = "com.miladex.EXTRA_SETTINGS_NEW_PASSWORD";

    public static final String EXTRA_SETTINGS_AVATAR = "com.miladex.EXTRA_SETTINGS_AVATAR";

    public static final String EXTRA_SETTINGS_DELETE_ACCOUNT = "com.miladex.EXTRA_SETTINGS_DELETE_ACCOUNT";

    /**
     * Request code for the camera screens; the result reaches onActivityResult of the activity or
     * fragment that started them.
     */
    public static final int MEDIA_REQUEST = 2;

    /**
     * The settings request codes run from 100 to 104, apart from MEDIA_REQUEST, so
     * onActivityResult can tell the results apart.
     */
    public static final int SETTINGS_CHANGE_PASSWORD = 100;

    public static final int SETTINGS_CHANGE_NAME = 101;

    public static final int SETTINGS_CHANGE_AVATAR = 102;

    public static final int SETTINGS_DELETE_ACCOUNT = 103;

    public static final int SETTINGS_CHANGE_PHOTO = 104;

    /**
     * Every Intent is built against this activity. Every start goes through it too, except those
     * routed through a Fragment or the service context.
     */
    private final Activity activityContext;

    public Navigator(Activity activityContext) {
        this.activityContext = activityContext;
    }

    public void openCodeScreen(UserApp newUser, boolean isFromForgetPass) {
        // The code and verification screens get the same two extras: the new user, and whether the
        // flow came from the forgotten-password path.
        Intent intent = new Intent(activityContext, CodeActivity.class);
        intent.putExtra(EXTRA_NEW_USER, newUser);
        intent.putExtra(EXTRA_IS_FROM_FORGET_PASS, isFromForgetPass);
        this.startActivity(intent);
    }

    public void openVerificationScreen(UserApp newUser, boolean isFromForgetPass) {
        Intent intent = new Intent(activityContext, VerificationActivity.class);
        intent.putExtra(EXTRA_NEW_USER, newUser);
        intent.putExtra(EXTRA_IS_FROM_FORGET_PASS, isFromForgetPass);
        this.startActivity(intent);
    }

    public void openPrivacyPolicyScreen() {
        // The array puts the title first and the URL second, the same order every caller of
        // openWebView uses here.
        String[] data = new String[]{activityContext.getString(R.string.privacy_policy), activityContext.getString(R.string.privacy_policy_url)};
        openWebView(data);
    }

    public void openTermsScreen() {
        String[] data = new String[]{activityContext.getString(R.string.terms_and_conditions), activityContext.getString(R.string.terms_and_conditions_url)};
        openWebView(data);
    }

    public void openTwitterScreen() {
        String[] data = new String[]{activityContext.getString(R.string.app_name), activityContext.getString(R.string.twitter_revival_url)};
        openWebView(data);
    }

    public void openFacebookScreen() {
        Intent intent = new Intent(activityContext, FacebookActivity.class);
        this.startActivity(intent);
    }

    public void openTutorial() {
        Intent tutorialIntent = new Intent(activityContext, TutorialActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so the tutorial becomes its only
        // activity and Back does not return to the caller.
        tutorialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(tutorialIntent);
    }

    public void openFacebookWeb() {
        String[] data = new String[]{activityContext.getString(R.string.app_name), activityContext.getString(R.string.facebook_revival_url)};
        openWebView(data);
    }

    public void openNetworkProblem() {
        Intent tutorialIntent = new Intent(activityContext, NetworkProblemActivity.class);
        this.startActivity(tutorialIntent);
    }

    public void openWebView(String[] data) {
        // The array goes into a Bundle under EXTRA_WEB_VIEW_URL, which is then merged into the
        // Intent's extras.
        Intent intent = new Intent(this.activityContext, WebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putStringArray(EXTRA_WEB_VIEW_URL, data);
        intent.putExtras(mBundle);
        this.startActivity(intent);
    }

    public void openInfluencersScreen() {
        Intent intent = new Intent(activityContext, InfluencersActivity.class);
        this.startActivity(intent);
    }

    public void openHomeScreen() {
        Intent intent = new Intent(activityContext, HomeActivity.class);
        // Uses the same task-clearing flags as the tutorial, so home becomes the root of a fresh
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    public void openMainScreen(Activity activityContext, ImageView logo) {
        Intent intent = new Intent(this.activityContext, MainActivity.class);
        this.startActivity(intent);
    }

    public void openMainScreenFromLogout() {
        Intent intent = new Intent(activityContext, MainActivity.class);
        // Clears the task like openHomeScreen does, and sets EXTRA_USER_CLEAR to true for the main
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_USER_CLEAR, true);
        this.startActivity(intent);
    }

    public void openFeedbackScreen() {
        Intent intent = new Intent(activityContext, FeedbackActivity.class);
        this.startActivity(intent);
    }


    public void openNotifications() {
        Intent intent = new Intent(activityContext, NotificationsActivity.class);
        this.startActivity(intent);
    }

    public void openDeleteAccount(Fragment fragment) {
        Intent intent = new Intent(activityContext, DeleteAccountActivity.class);
        // The result goes to the given fragment, tagged SETTINGS_DELETE_ACCOUNT.
        this.startActivityForResultFromFragment(fragment, intent, SETTINGS_DELETE_ACCOUNT);
    }

    public void openRevivalScreen(Activity activityContext, ImageView imageView, Revival revival, String referer) {
        Intent intent = new Intent(this.activityContext, RevivalActivity.class);
        // The whole Revival and a referer string go under EXTRA_REVIVAL and EXTRA_REVIVAL_REFERER.
        intent.putExtra(EXTRA_REVIVAL, revival);
        intent.putExtra(EXTRA_REVIVAL_REFERER, referer);
        this.startActivity(intent);
    }

    public void openSelectCategories() {
        Intent intent = new Intent(activityContext, SelectCategoriesActivity.class);
        this.startActivity(intent);
    }

    public void openCreateRevivalScreen(String imagePath) {
        // Three ways into CreateRevivalActivity, each with a single extra: an image path, a
        // category id or a participant.
        Intent intent = new Intent(activityContext, CreateRevivalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CREATE_REVIVAL_IMAGE, imagePath);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void openCreateRevivalScreen(int categoryId) {
        Intent intent = new Intent(activityContext, CreateRevivalActivity.class);
        Bundle bundle = new Bundle();
        // The id travels as a String, so 7 is stored as "7" and must be read back with getString.
        bundle.putString(EXTRA_CATEGORY_ID, String.valueOf(categoryId));
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void openCreateRevivalScreenWithParticipant(ContactUserPhone participant) {
        Intent intent = new Intent(activityContext, CreateRevivalActivity.class);
        Bundle bundle = new Bundle();
        // The participant goes in as a Parcelable under EXTRA_CREATE_REVIVAL_PARTICIPANT.
        bundle.putParcelable(EXTRA_CREATE_REVIVAL_PARTICIPANT, participant);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void openIntent(Intent intent) {
        // Starts an Intent the caller built, as it is, through the same helper as the other
        // screens.
        this.startActivity(intent);
    }

    public void openCamera() {
        // System.gc only requests a collection before the camera opens; the runtime may ignore it.
        System.gc();
        Intent intent = new Intent(activityContext, CameraActivity.class);
        // The camera gets video_mode false, and its result returns to this activity tagged
        // MEDIA_REQUEST.
        intent.putExtra("video_mode", false);
        this.startActivityForResult(intent, MEDIA_REQUEST);
    }

    public void openProfileCamera(Fragment fragment, boolean isFromRegister) {
        System.gc();
        Intent intent = new Intent(activityContext, CameraProfileActivity.class);
        // These extras use literal keys rather than EXTRA_* constants, so the camera screen must
        // read the same literals.
        intent.putExtra("INTENT_IS_FROM_REGISTER", isFromRegister);
        intent.putExtra("front_camera", true);
        // Without a fragment the camera starts with no result expected; with one, the result goes
        // to that fragment tagged MEDIA_REQUEST.
        if (fragment == null) {
            this.startActivity(intent);
        } else {
            this.startActivityForResultFromFragment(fragment, intent, MEDIA_REQUEST);
        }
    }

    public void openSettings() {
        Intent intent = new Intent(activityContext, SettingsActivity.class);
        this.startActivity(intent);
    }

    public void openInvite() {
        Intent intent = new Intent(activityContext, InviteActivity.class);
        this.startActivity(intent);
    }

    public void openBlockedUsers() {
        Intent intent = new Intent(activityContext, UsersBlockedActivity.class);
        this.startActivity(intent);
    }

    public void openManageContacts() {
        Intent intent = new Intent(activityContext, ManageContactsActivity.class);
        this.startActivity(intent);
    }

    public void openChangePassword(Fragment fragment) {
        Intent intent = new Intent(activityContext, ChangePasswordActivity.class);
        // The result returns to the fragment, tagged SETTINGS_CHANGE_PASSWORD.
        this.startActivityForResultFromFragment(fragment, intent, SETTINGS_CHANGE_PASSWORD);
    }

    public void openChangeName(Fragment fragment, String oldName) {
        Intent intent = new Intent(activityContext, ChangeNameActivity.class);
        // The current name goes under EXTRA_SETTINGS_NEW_NAME, and the result returns to the
        // fragment tagged SETTINGS_CHANGE_NAME.
        intent.putExtra(EXTRA_SETTINGS_NEW_NAME, oldName);
        this.startActivityForResultFromFragment(fragment, intent, SETTINGS_CHANGE_NAME);
    }

    public void openSuggestScreen() {
        Intent intent = new Intent(activityContext, SuggestActivity.class);
        this.startActivity(intent);
    }

    public void openRevivalScreen(Activity activityContext, String revivalId) {
        Intent intent = new Intent(this.activityContext, RevivalActivity.class);
        // This form sends only EXTRA_REVIVAL_ID, where the other openRevivalScreen sends the whole
        // Revival under EXTRA_REVIVAL with a referer.
        intent.putExtra(EXTRA_REVIVAL_ID, revivalId);
        this.startActivity(intent);
    }

    public void openUserProfileScreen(String userId) {
        Intent intent = new Intent(this.activityContext, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_PROFILE_ID, userId);
        this.startActivity(intent);
    }

    public void openRevivalChatRevivalScreen(Revival revival) {
        Intent intent = new Intent(this.activityContext, ChatRevivalActivity.class);
        intent.putExtra(Navigator.EXTRA_REVIVAL, revival);
        startActivity(intent);
    }

    public void openRevivalChatScreen(Revival revival, int drawingStartLocation,
                                      boolean showKeyboard, String type, String referer) {
        // Five extras go to the chat screen; drawingStartLocation is an int and showKeyboard a
        // boolean, each under its own key.
        Intent intent = new Intent(this.activityContext, ChatActivity.class);
        intent.putExtra(EXTRA_REVIVAL, revival);
        intent.putExtra(EXTRA_DRAWING_START_LOCATION, drawingStartLocation);
        intent.putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_REFERER, referer);
        this.startActivity(intent);
    }

    public void open() {
        // Starts FeedbackActivity, the same screen as openFeedbackScreen.
        Intent intent = new Intent(this.activityContext, FeedbackActivity.class);
        this.startActivity(intent);
    }

    /**
     * Every activity launch in this class goes through one of these three helpers; callers choose
     * one by whether a result is wanted, and where it should go.
     */
    private void startActivity(Intent intent) {
        this.activityContext.startActivity(intent);
    }

    private void startActivityForResult(Intent intent, int request) {
        this.activityContext.startActivityForResult(intent, request);
    }

    private void startActivityForResultFromFragment(Fragment fragment, Intent intent, int request) {
        // Launching from the fragment means the result arrives in that fragment's onActivityResult
        // with the given code.
        fragment.startActivityForResult(intent, request);
    }

    public void openAlbum() {
        Intent albumIntent = new Intent(activityContext, AlbumActivity.class);
        this.startActivity(albumIntent);
    }

    public void openInviteToRevival(Revival revival) {
        Intent intent = new Intent(this.activityContext, InviteToRevivalActivity.class);
        // Passes the whole Revival under EXTRA_REVIVAL, as the chat screens do.
        intent.putExtra(Navigator.EXTRA_REVIVAL, revival);
        startActivity(intent);
    }

    public void openCreateRevivalService(Context context,
                                         String videoPath,
                                         CreateRevivalRequest createRevivalRequest,
                                         CreateRevivalResultReceiver createRevivalResultReceiver) {
        // Builds the Intent and starts CreateRevivalService with the context passed in, not
        // activityContext. The video path, the request and the result receiver all go as extras.
        Intent intent = new Intent(context, CreateRevivalService.class);
        intent.putExtra(EXTRA_CREATE_REVIVAL_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_CREATE_REVIVAL, createRevivalRequest);
        intent.putExtra(EXTRA_RECEIVER, createRevivalResultReceiver);
        context.startService(intent);
    }
}
