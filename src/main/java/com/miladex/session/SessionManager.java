/*
 * Persists login state, user profiles, contact lists, flags and analytics timers in Android
 * SharedPreferences, with a getter and a setter per key. Most values live in the private file
 * named by PREF_NAME, read through pref and written through one long-lived editor; two flags live
 * in a second file, PREF_APP, which is reopened on each call that uses it. Lists and user objects
 * are stored as Gson JSON strings. Getters return a default (empty string, false, 0 or null) when
 * a key was never written. Because logout clears only the first file, the two PREF_APP flags
 * outlive a logout.
 */
package com.miladex.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miladex.analytics.MixPanelUtil;
import com.miladex.entities.ContactInvited;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.User;
import com.miladex.entities.UserApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    // Shared Preferences reference
    SharedPreferences prefApp;
    private SharedPreferences pref;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private Context context;
    // Editor for Shared preferences
    SharedPreferences.Editor editorApp;
    /**
     * Created once in the constructor and shared by the setters, so a put made by one method is
     * written by whichever commit or apply comes next; storeUserId relies on this.
     */
    private SharedPreferences.Editor editor;
    public static final String KEY_USER = "user";
    public static final String KEY_USER_APP = "user_app";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_EMAIL = "email";
    public static final String TIMER_INVITE = "invite";
    public static final String TIMER_MESSAGE = "message";
    public static final String TIMER_SCHEDULE = "schedule";
    public static final String TIMER_MEDIA = "media";
    public static final String TIMER_PHONE = "phone";
    public static final String TIMER_CODE = "code";
    public static final String TIMER_INFO = "info";
    public static final String REVIVAL_ID = "revival_id";
    public static final String FIRST_START_APP = "first_start_app";
    private static final String PREF_NAME = "Revival";
    private static final String PREF_APP = "App";
    public static final String TRACK_INSTALL = "track_install";
    public static final String REVIVAL_INFO = "revival_info";
    public static final String USER_FROM_REGISTER = "user_from_register";
    public static final String USER_TOKEN = "token";
    public static final String INVITATION_SENT = "invitation_sent";
    public static final String CONTACTS_REVIVAL = "contacts_revival";
    public static final String CONTACTS_PHONE = "Contacts_phone";
    public static final String CONTACTS_ALL = "Contacts_all";
    public static final String PASSWORD_RESET = "password_reset";
    public static final String SHOW_ALERT_USERNAME = "show_alert_username";
    public static final String START_APP = "start_app";
    public static final String ENABLED_INFLUENCERS = "influencers";
    public static final String ENABLED_AUTOPOST_FACEBOOK = "autopost_facebook";
    public static final String CONTACTS_HASH = "contacts_hash";
    public static final String SHARE_EMAIL_HTML = "share_email_html";
    private static final String PREFS_GCM = "prefs_gcm";
    private static final String PROPERTY_GCM_TOKEN_SENDED = "gcm_token_sended";
    private static final String PROPERTY_GCM_TOKEN = "registration_id";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String REGISTER_FROM_FACEBOOK = "register_from_facebook";
    public static final String SETTINGS_SHOW_POST_ON_FACEBOOK = "settings_show_post_on_facebook";
    public static final String PERMISSIONS_CONTACTS_ACCEPTED = "permissions_contacts_accepted";

    // Constructor
    public SessionManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Goes to PREF_APP rather than pref, so the flag survives logout; once set it stays true,
     * since nothing here writes false.
     */
    public void storeTrackInstall() {
        prefApp = context.getSharedPreferences(PREF_APP, PRIVATE_MODE);
        editorApp = prefApp.edit();
        editorApp.putBoolean(TRACK_INSTALL, true);
        editorApp.apply();
    }

    public Boolean getTrackInstall() {
        prefApp = context.getSharedPreferences(PREF_APP, PRIVATE_MODE);
        return prefApp.getBoolean(TRACK_INSTALL, false);
    }

    /**
     * Sets the login flag and the token in one commit, so isLoggedIn and getToken change together;
     * logout is the only shown way to clear IS_LOGIN.
     */
    public void storeTokenUser(String token) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(USER_TOKEN, token);
        // commit writes on the calling thread before it returns, unlike apply, which the flag
        // setters below use and which writes in the background.
        editor.commit();
    }

    public String getToken() {
        return pref.getString(USER_TOKEN, "");
    }

    public void storeInvitationSent(ArrayList<ContactInvited> listInvitations) {
        Gson gson = new Gson();
        String json = gson.toJson(listInvitations);
        editor.putString(INVITATION_SENT, json);
        editor.commit();
    }

    /**
     * Returns an empty list when nothing was stored, otherwise the decoded list; the TypeToken
     * subclass carries the generic element type, which a plain List.class would lose, so the
     * elements would decode as maps instead of ContactInvited.
     */
    public ArrayList<ContactInvited> getInvitationsSent() {
        ArrayList<ContactInvited> list = new ArrayList<>();
        String json = pref.getString(INVITATION_SENT, null);
        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ContactInvited>>() {
            }.getType();
            list = gson.fromJson(json, type);
        }
        return list;
    }


    public void storeRevivalIdVisible(String revivalID) {
        editor.putString(REVIVAL_ID, revivalID);
        editor.commit();
    }

    public String getRevivalIdVisible() {
        return pref.getString(REVIVAL_ID, "");
    }

    public void storeSourceRegister(String source) {
        editor.putString(USER_FROM_REGISTER, source);
        editor.commit();
    }

    public String getSourceRegister() {
        return pref.getString(USER_FROM_REGISTER, "");
    }

    public void storeContactsHash(String hash) {
        editor.putString(CONTACTS_HASH, hash);
        editor.commit();
    }

    public String getContactsHash() {
        return pref.getString(CONTACTS_HASH, "");
    }

    public void storeContactsRevival(ArrayList<ContactUserPhone> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(CONTACTS_REVIVAL, json);
        editor.commit();
    }

    /**
     * Returns the raw JSON array written by storeContactsRevival, or "" when none, so callers must
     * decode it themselves; getContactsPhone and getAllContacts behave the same way for their
     * keys.
     */
    public String getContactsRevival() {
        return pref.getString(CONTACTS_REVIVAL, "");
    }

    public void storeContactsPhone(ArrayList<ContactUserPhone> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(CONTACTS_PHONE, json);
        editor.commit();
    }

    public String getContactsPhone() {
        return pref.getString(CONTACTS_PHONE, "");
    }

    public void storeAllContacts(ArrayList<ContactUserPhone> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(CONTACTS_ALL, json);
        editor.commit();
    }

    public String getAllContacts() {
        return pref.getString(CONTACTS_ALL, "");
    }

    /**
     * Writes the id under KEY_USER_ID and the JSON under KEY_USER in one commit; a null user
     * removes only the JSON, so getUserId keeps returning the last id while getUserData returns
     * null.
     */
    public void storeUserData(User user) {
        if (user != null) {
            storeUserId(user.getId());
            Gson gson = new Gson();
            String json = gson.toJson(user);
            editor.putString(KEY_USER, json);
            Log.i("revival", "storing user... " + json);
        }else{
            editor.remove(KEY_USER);
        }
        editor.commit();

    }

    /**
     * Only queues the id on the shared editor without committing; the commit in the calling store
     * method persists it.
     */
    private void storeUserId(int id) {
        editor.putInt(KEY_USER_ID, id);
        Log.i("revival", "storing user... " + id);
    }

    /**
     * Shares KEY_USER_ID with storeUserData, so whichever of the two ran last decides what
     * getUserId returns.
     */
    public void storeUserApp(UserApp user) {
        if (user != null) {
            storeUserId(user.getId());
            Gson gson = new Gson();
            String json = gson.toJson(user);
            editor.putString(KEY_USER_APP, json);
            Log.i("revival", "storing user app... " + json);
        }else{
            editor.remove(KEY_USER_APP);
        }
        editor.commit();

    }

    /**
     * Returns null when no user app was stored, or after storeUserApp(null) or logout removed it.
     */
    public UserApp getUserApp() {
        UserApp user = null;
        String json = pref.getString(KEY_USER_APP, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            user = gson.fromJson(json, UserApp.class);
        }
        return user;
    }

    /**
     * Returns 0 when no id was ever stored or after logout.
     */
    public int getUserId() {
        return pref.getInt(KEY_USER_ID, 0);
    }

    public User getUserData() {
        User user = null;
        String json = pref.getString(KEY_USER, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            user = gson.fromJson(json, User.class);
        }
        return user;
    }

    /**
     * The GCM token and its sent flag are kept in pref, so after logout getGCMToken returns "" and
     * isGCMTokenSended returns false.
     */
    public void storeGCMToken(String token) {
        Log.i("revival", "Saving GCM token");
        editor.putString(PROPERTY_GCM_TOKEN, token);
        editor.apply();
    }

    public String getGCMToken() {
        return pref.getString(PROPERTY_GCM_TOKEN, "");
    }

    public boolean isGCMTokenSended() {
        return pref.getBoolean(PROPERTY_GCM_TOKEN_SENDED, false);
    }

    public Boolean isPermissionsContactsAccepted() {
        return pref.getBoolean(PERMISSIONS_CONTACTS_ACCEPTED, false);
    }

    public void setPermissionsContactsAccepted() {
        editor.putBoolean(PERMISSIONS_CONTACTS_ACCEPTED, true);
        editor.apply();
    }

    public void storeGCMTokenSended(boolean isSend) {
        Log.i("revival", "Saving GCM token sended " + isSend);

        editor.putBoolean(PROPERTY_GCM_TOKEN_SENDED, isSend);
        editor.apply();
    }

    public void storeStartApp(boolean value) {
        editor.putBoolean(START_APP, value);
        editor.apply();
    }

    public boolean isStoreStartApp() {
        return pref.getBoolean(START_APP, false);
    }

    public void storeStartFirstApp(boolean value) {
        editor.putBoolean(FIRST_START_APP, value);
        editor.apply();
    }

    public boolean isStoreStartFirstApp() {
        return pref.getBoolean(FIRST_START_APP, false);
    }

    /**
     * Only stores the flag that isResetPassword reads back.
     */
    public void resetPassword(boolean isResetPassword) {
        editor.putBoolean(PASSWORD_RESET, isResetPassword);
        editor.apply();
    }

    public boolean isResetPassword() {
        return pref.getBoolean(PASSWORD_RESET, false);
    }

    public void showUsernameAlert(String username) {
        editor.putString(SHOW_ALERT_USERNAME, username);
        editor.apply();
    }

    /**
     * Returns the username stored by showUsernameAlert, or "" when none.
     */
    public String getShowUserNameAlert() {
        return pref.getString(SHOW_ALERT_USERNAME, "");
    }

    /**
     * Like storeTrackInstall, this writes to PREF_APP, so the flag is kept across logout.
     */
    public void storeShowRevivalInfo() {
        prefApp = context.getSharedPreferences(PREF_APP, PRIVATE_MODE);
        editorApp = prefApp.edit();
        editorApp.putBoolean(REVIVAL_INFO, true);
        editorApp.apply();
    }

    public Boolean isShowRevivalInfo() {
        prefApp = context.getSharedPreferences(PREF_APP, PRIVATE_MODE);
        return prefApp.getBoolean(REVIVAL_INFO, false);
    }

    // Tracking id is generated once and then kept in the preferences
    public String getTrackingDistinctId() {
        String key = "f87f9b95af3a4e975bf125dcb4ebd9ae";
        // The key lives in pref, so logout clears it and the next call generates and stores a new
        // id.
        String distinctID = pref.getString(key, null);
        if (distinctID == null) {
            distinctID = MixPanelUtil.generateDistinctId();
            // Uses its own editor from pref.edit() instead of the shared one, so only this key is
            // applied here.
            SharedPreferences.Editor prefsEditor = pref.edit();
            prefsEditor.putString(key, distinctID);
            prefsEditor.apply();
        }
        return distinctID;
    }

    /**
     * Clears every key in pref, including the login flag, token, user data, GCM values, timers and
     * tracking id; the PREF_APP flags are left untouched.
     */
    public void logout() {
        pref.edit().clear().apply();
    }

    /**
     * The timer name is used directly as a key in pref, such as the TIMER_ constants; for example,
     * storeTimerForAnalytic(TIMER_MEDIA, 42) stores 42 under "media", and
     * getSecondsTimerForAnalytic(TIMER_MEDIA) then returns 42.
     */
    public void storeTimerForAnalytic(String nameTimer, int time) {
        editor.putInt(nameTimer, time);
        editor.commit();
    }

    /**
     * Returns 0 for a name never stored; a name equal to a key holding a string or boolean makes
     * getInt throw ClassCastException.
     */
    public int getSecondsTimerForAnalytic(String nameTimer) {
        return pref.getInt(nameTimer, 0);
    }

    public void enabledInfluencers(boolean enabled) {
        editor.putBoolean(ENABLED_INFLUENCERS, enabled);
        editor.apply();
    }

    public boolean isEnabledInfluencers() {
        return pref.getBoolean(ENABLED_INFLUENCERS, false);
    }

    public void autopostFacebook(boolean enabled) {
        editor.putBoolean(ENABLED_AUTOPOST_FACEBOOK, enabled);
        editor.apply();
    }

    public boolean isAutopostFacebook() {
        return pref.getBoolean(ENABLED_AUTOPOST_FACEBOOK, false);
    }

    /**
     * True only after storeTokenUser has run and before logout.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void setRegisterFromFacebook(boolean registerFromFacebook) {
        editor.putBoolean(REGISTER_FROM_FACEBOOK, registerFromFacebook);
        editor.apply();
    }

    public Boolean isRegisterFromFacebook() {
        return pref.getBoolean(REGISTER_FROM_FACEBOOK, false);
    }

    public void setShowPostOnFacebook(boolean showPostOnFacebook) {
        editor.putBoolean(SETTINGS_SHOW_POST_ON_FACEBOOK, showPostOnFacebook);
        editor.apply();
    }

    public Boolean isShowPostOnFacebook() {
        return pref.getBoolean(SETTINGS_SHOW_POST_ON_FACEBOOK, false);
    }

    public void storeShareHtml(String html) {
        editor.putString(SHARE_EMAIL_HTML, html);
        editor.commit();
    }

    public String getShareHtml() {
        return pref.getString(SHARE_EMAIL_HTML, "");
    }

}
