/*
 * Turns app activity (screens shown, login and registration steps, revival creation, comments,
 * sharing, push notifications and server errors) into Mixpanel tracking calls. Each event method
 * builds a fresh JSONObject from the private key constants plus a literal action or mode, then
 * hands it to MixPanelUtil.event under a shared event name such as screen, login, revival or
 * share_revival, so many methods differ only in those strings. The *TimeEvent methods start a
 * Mixpanel timer on an event name that a later method here tracks, so the start call has to come
 * first for a duration to be attached. initialize must run before anything else, because every
 * other method reaches MixPanelUtil's single instance, which throws until it exists.
 */
package com.miladex.analytics;

import android.content.Context;

import com.facebook.applinks.AppLinkData;
import com.miladex.entities.PushResponse;
import com.miladex.entities.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no state of its own; identity, super properties and
 * timers live in the Mixpanel instance held by MixPanelUtil.
 */
public class AnalyticsManager {

    /**
     * Public referer strings for the referer parameters of revivalWindow, thanks, openComments,
     * closeComments and publishComment; those methods write whatever string they receive without
     * checking it against this list.
     */
    public static final String REFERER_TIMELINE = "timeline";
    public static final String REFERER_NOTIFICATIONS = "notifications";
    public static final String REFERER_MEMORIES = "memories";
    public static final String REFERER_USER_PROFILE = "user_profile";
    public static final String REFERER_PUSH = "push";

    /**
     * Property keys written into payloads; each value is the field name Mixpanel receives, so
     * changing a value renames the reported property and separates new data from old.
     */
    private static final String ACTION = "action";
    private static final String UID = "uid";
    private static final String URI = "uri";
    private static final String REF = "ref";
    private static final String URL = "url";
    private static final String PHONE = "phone";
    private static final String MESSAGE = "message";
    private static final String SCHEDULE = "schedule";
    private static final String MEDIA = "media";
    private static final String REFERER = "referer";
    private static final String SOURCE = "source";
    private static final String MODE = "mode";
    private static final String TYPE = "type";
    private static final String SERVER_STATUS_CODE = "server_status_code";
    private static final String URL_RESPONSE = "url_response";
    private static final String CODE = "code";
    private static final String INVITED = "invite";
    private static final String CONTACTS = "contacts";
    private static final String INFO = "info";
    private static final String INVITE = "invite";
    private static final String PARAMETERS_REQUEST = "parameters_request";
    private static final String SIZE = "full";

    /**
     * Stores the context and creates the Mixpanel instance; until this runs, every other method
     * here ends in IllegalStateException from MixPanelUtil.getInstance.
     */
    public static void initialize(Context context) {
        MixPanelUtil.initialize(context);
    }

    /**
     * Reports a failed server request as server_error with the status code, response URL and
     * request parameters, all passed through as strings.
     */
    public static void error(String serverStatusCode, String urlResponse, String parametersRequest) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(SERVER_STATUS_CODE, serverStatusCode);
            jsonObject.put(URL_RESPONSE, urlResponse);
            jsonObject.put(PARAMETERS_REQUEST, parametersRequest);

        } catch (JSONException e) {
            // The event call sits outside the try, so if a put did throw, the partly filled object
            // would still be tracked below.
            e.printStackTrace();
        }

        MixPanelUtil.event("server_error", jsonObject);
    }

    /**
     * Converts the numeric id to its decimal string, e.g. 42 becomes "42", and makes it the
     * distinct id for events tracked afterwards.
     */
    public static void setIdentity(int userId) {
        MixPanelUtil.setIdentify(String.valueOf(userId));
    }

    /**
     * Links the decimal string of userId to the current distinct id, since MixPanelUtil.setAlias
     * passes null as the original id.
     */
    public static void setAlias(int userId) {
        MixPanelUtil.setAlias(String.valueOf(userId));
    }

    /**
     * Tracked as a screen with mode start_window; when isShowInstall is true the payload also
     * carries action install, so the same screen event is split by that flag.
     */
    public static void startWindow(boolean isShowInstall) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isShowInstall)
                jsonObject.put(ACTION, "install");
            jsonObject.put(MODE, "start_window");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void autoLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "auto_login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("login", jsonObject);

    }

    /**
     * Here the install flag goes into mode, not into action as in startWindow; without it the
     * payload holds only the url.
     */
    public static void launchUrl(String url, boolean isShowInstall) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (isShowInstall)
                jsonObject.put(MODE, "install");
            jsonObject.put(URL, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("launch_url", jsonObject);

    }

    /**
     * Always marks mode install and records only the path of the app link's target URI, leaving
     * out scheme, host and query, plus the ref from the app link data; it shares the launch_url
     * event with launchUrl.
     */
    public static void launchUrlFacebook(AppLinkData appLinkData) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "install");
            jsonObject.put(URI, appLinkData.getTargetUri().getPath());
            jsonObject.put(REF, appLinkData.getRef());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("launch_url", jsonObject);

    }

    /**
     * MixPanelUtil identifies the people profile as userId before storing the token, so the token
     * is attached to that user's profile.
     */
    public static void addPushDeviceToken(String userId, String gcmToken) {
        MixPanelUtil.trackPushNotifications(userId, gcmToken);
    }

    public static void registerWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "register_window");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    /**
     * Starts the timer for the register event; registerSuccess is the method here that tracks
     * register, so the duration is reported only when this runs before it.
     */
    public static void registerTimeEvent() {
        MixPanelUtil.timeEvent("register");
    }

    /**
     * Paired with registerInfo, which tracks register_info with an empty object, so that event
     * carries no properties of its own beyond the timed duration.
     */
    public static void registerInfoTimeEvent() {
        MixPanelUtil.timeEvent("register_info");
    }

    public static void registerInfo() {
        MixPanelUtil.event("register_info", new JSONObject());
    }

    /**
     * Screen view for the phone step; the matching timer and completion are registerPhoneTimeEvent
     * and registerPhoneTrack, which use the event name register_phone rather than screen.
     */
    public static void registerPhone() {
        JSONObject json = new JSONObject();
        try {
            json.put(MODE, "register_phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", json);
    }

    public static void registerPhoneTimeEvent() {
        MixPanelUtil.timeEvent("register_phone");
    }

    public static void registerPhoneTrack() {
        MixPanelUtil.event("register_phone", new JSONObject());
    }

    /**
     * Screen view for the code step; its timer and completion use the separate event name
     * register_code.
     */
    public static void registerCode() {
        JSONObject json = new JSONObject();
        try {
            json.put(MODE, "register_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", json);
    }

    public static void registerCodeTimeEvent() {
        MixPanelUtil.timeEvent("register_code");
    }

    public static void registerCodeTrack() {
        MixPanelUtil.event("register_code", new JSONObject());
    }

    /**
     * Sends the same login event with action manual_login as manualLogin, so the two calls produce
     * identical payloads.
     */
    public static void login() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "manual_login");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixPanelUtil.event("login", jsonObject);
    }

    /**
     * Reports registration success under the login event, while registerSuccess reports it under
     * register; both set action register_success, so they differ by event name and by the step
     * counts only registerSuccess adds.
     */
    public static void register(String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "register_success");
            jsonObject.put(SOURCE, source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("login", jsonObject);
    }

    /**
     * Registers source as a super property, which Mixpanel adds to every event tracked afterwards
     * until reset clears super properties.
     */
    public static void registerSuperProperties(String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SOURCE, source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.superEvent(jsonObject);
    }

    /**
     * Copies the user's profile fields onto the people profile, storing the display name under
     * first_name; a getter that returns null leaves its key out, since JSONObject.put with a null
     * value removes the key.
     */
    public static void setPeopleProperties(User user) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", user.getUserName());
            jsonObject.put("first_name", user.getDisplayName());
            jsonObject.put("country", user.getCountry());
            jsonObject.put("birth_date", user.getBirthday());
            jsonObject.put("creation_date", user.getRegisteredSince());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.setPeopleProperties(jsonObject, user);
    }

    public static void registerSocial() {
        JSONObject json = new JSONObject();
        try {
            json.put(MODE, "register_social");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", json);
    }

    /**
     * Timer matched by socialConnectTrack, which tracks the same time_social_connect name.
     */
    public static void socialConnectTimeEvent() {
        MixPanelUtil.timeEvent("time_social_connect");
    }

    /**
     * The four facebook* methods send social_connect with their own action and pass mode through
     * unchanged; skip uses the same event with an action and no mode.
     */
    public static void facebookStart(String mode) {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "facebook_start");
            json.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("social_connect", json);
    }

    public static void facebookSuccess(String mode) {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "facebook_success");
            json.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("social_connect", json);
    }

    public static void facebookError(String mode) {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "facebook_error");
            json.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("social_connect", json);
    }

    public static void facebookCancel(String mode) {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "facebook_cancel");
            json.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("social_connect", json);
    }

    public static void skip() {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "skip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("social_connect", json);
    }

    public static void socialConnectTrack() {
        MixPanelUtil.event("time_social_connect", new JSONObject());
    }

    public static void manualLogin() {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "manual_login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("login", json);
    }

    /**
     * Uses action register under the login event, distinct from the register_success action sent
     * by register.
     */
    public static void manualLoginRegister() {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "register");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("login", json);
    }

    /**
     * Tracks the register event that registerTimeEvent times; info, phone and code are written as
     * plain integers whose meaning is set by the caller.
     */
    public static void registerSuccess(User user, int info, int phone, int code) {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "register_success");
            // Source is added only when the user has one, so a null source leaves the key absent.
            if (user.getSource() != null) {
                json.put(SOURCE, user.getSource());
            }
            json.put(INFO, info);
            json.put(PHONE, phone);
            json.put(CODE, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("register", json);
    }

    public static void loginWindow() {
        JSONObject json = new JSONObject();
        try {
            json.put(MODE, "login_window");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", json);
    }

    /**
     * Password recovery is shown as a screen here, while its later steps, recoverSendSms and
     * recoverSetPassword, are reported as login actions rather than as an event of their own.
     */
    public static void recoverPassword() {
        JSONObject json = new JSONObject();
        try {
            json.put(MODE, "recover_password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", json);
    }

    public static void recoverSendSms() {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "recover_send_sms");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("login", json);
    }

    public static void recoverSetPassword() {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION, "recover_set_password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("login", json);
    }

    public static void mainWindow() {
        JSONObject json = new JSONObject();
        try {
            json.put(MODE, "main_window");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", json);
    }

    /**
     * Starts timer_timeline; timeLineTrack tracks the same name, which reports the time elapsed
     * between the two calls.
     */
    public static void timelineTimeEvent() {
        MixPanelUtil.timeEvent("timer_timeline");
    }

    public static void timeLineTrack() {
        MixPanelUtil.event("timer_timeline", new JSONObject());
    }

    /**
     * type and referer are written as given, so a null referer drops that key rather than failing.
     */
    public static void revivalWindow(String type, String referer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "revival_window");
            jsonObject.put(TYPE, type);
            jsonObject.put(REFERER, referer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    /**
     * thanks, openComments, closeComments and publishComment share the revival event and the type
     * plus referer pair, differing only in action.
     */
    public static void thanks(String type, String referer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "thanks");
            jsonObject.put(TYPE, type);
            jsonObject.put(REFERER, referer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("revival", jsonObject);
    }

    /**
     * Paired with revivalTrack, which tracks timer_revival with an empty object to report the
     * elapsed time.
     */
    public static void revivalTimeEvent() {
        MixPanelUtil.timeEvent("timer_revival");
    }

    public static void revivalTrack() {
        MixPanelUtil.event("timer_revival", new JSONObject());
    }

    public static void feedback() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "feedback_window");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    /**
     * Feedback submission is its own feedback event, while feedback reports the window as a
     * screen.
     */
    public static void feedbackSended() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "sended");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("feedback", jsonObject);
    }

    /**
     * Reads type and uid from the push payload; notificationOpen reports the same
     * push_notification event with the id under the same uid key, so received and opened entries
     * can be matched by uid.
     */
    public static void notificationReceived(PushResponse pushResponse) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "received");
            jsonObject.put(TYPE, pushResponse.getType());
            jsonObject.put(UID, pushResponse.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("push_notification", jsonObject);
    }

    public static void notificationOpen(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "opened");
            jsonObject.put(UID, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("push_notification", jsonObject);
    }

    /**
     * Clears the Mixpanel identity and super properties through MixPanelUtil.reset, so a source
     * set by registerSuperProperties stops being sent.
     */
    public static void reset() {
        MixPanelUtil.reset();
    }

    public static void confirmPhotoStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "create_revival_confirm");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    /**
     * Starts the create_media timer; both createMedia and cameraFilter track under that name, so
     * both match it.
     */
    public static void createMediaTimeEvent() {
        MixPanelUtil.timeEvent("create_media");
    }

    /**
     * Paired with sendRevival, which tracks revival_success.
     */
    public static void revivalSuccessTimeEvent() {
        MixPanelUtil.timeEvent("revival_success");
    }

    /**
     * SIZE's key is the string full and the value written is also full, so every payload from here
     * has the property full set to full alongside source, type and mode.
     */
    public static void createMedia(String source, String type, String mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SOURCE, source);
            jsonObject.put(TYPE, type);
            jsonObject.put(MODE, mode);
            jsonObject.put(SIZE, "full");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_media", jsonObject);
    }

    public static void inviteContactsStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "create_revival_invite");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void createInviteTimeEvent() {
        MixPanelUtil.timeEvent("create_invite");
    }

    /**
     * Counts go in as integers, e.g. contacts 10 and invites 3 produce contacts 10 and invite 3
     * under the given mode.
     */
    public static void createInvite(String mode, int contacts, int invites) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, mode);
            jsonObject.put(CONTACTS, contacts);
            jsonObject.put(INVITE, invites);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_invite", jsonObject);
    }

    public static void createRevivalMessageStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "create_revival_message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void createMessageTimeEvent() {
        MixPanelUtil.timeEvent("create_message");
    }

    public static void createRevivalMessage(String mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_message", jsonObject);
    }

    public static void createRevivalDateStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "create_revival_date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void createScheduleTimeEvent() {
        MixPanelUtil.timeEvent("create_schedule");
    }

    public static void createSchedule(String mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_schedule", jsonObject);
    }

    /**
     * Each argument goes in as an integer under its own key, e.g. sendRevival(1, 3, 1, 0) sends
     * media 1, invite 3, message 1, schedule 0 with action created; a timer from
     * revivalSuccessTimeEvent supplies the duration.
     */
    public static void sendRevival(int media, int invite, int message, int schedule) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "created");
            jsonObject.put(MEDIA, media);
            jsonObject.put(INVITE, invite);
            jsonObject.put(MESSAGE, message);
            jsonObject.put(SCHEDULE, schedule);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("revival_success", jsonObject);
    }

    /**
     * The only method here that passes null instead of a JSONObject as the properties.
     */
    public static void logout() {
        MixPanelUtil.event("logout", null);
    }

    public static void openComments(String type, String referer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "open_comments");
            jsonObject.put(TYPE, type);
            jsonObject.put(REFERER, referer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("revival", jsonObject);
    }

    public static void closeComments(String type, String referer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "close_comments");
            jsonObject.put(TYPE, type);
            jsonObject.put(REFERER, referer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("revival", jsonObject);
    }

    public static void publishComment(String type, String referer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "comment");
            jsonObject.put(TYPE, type);
            jsonObject.put(REFERER, referer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("revival", jsonObject);
    }

    /**
     * Upload outcome is reported under create_revival, separate from the revival_success event
     * sent by sendRevival.
     */
    public static void createRevivalSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "uploaded_success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_revival", jsonObject);
    }

    public static void createRevivalError() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "uploaded_error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_revival", jsonObject);
    }

    public static void revivalContacts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "revival_contacts");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void inviteContacts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "invite_contacts");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void notificationsWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "notifications_window");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    /**
     * Unlike the other screen methods, mode is the caller's string, so the screen name comes
     * entirely from the argument.
     */
    public static void tutorial(String mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    public static void categoryWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "create_choose_category");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("screen", jsonObject);
    }

    /**
     * Paired with categoryOpen, which tracks choose_category with action click and the chosen
     * category in mode.
     */
    public static void categoryTimeEvent() {
        MixPanelUtil.timeEvent("choose_category");
    }

    public static void categoryOpen(String category) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "click");
            jsonObject.put(MODE, category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("choose_category", jsonObject);

    }

    /**
     * inviteAlertOpen and inviteAlertCancel share the invite_alert event and differ only in
     * action.
     */
    public static void inviteAlertOpen() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("invite_alert", jsonObject);

    }

    public static void inviteAlertCancel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("invite_alert", jsonObject);

    }

    /**
     * The five shareRevival methods send share_revival with the caller's action and a fixed mode
     * naming the share target, e.g. shareRevivalEmail(a) sends action a with mode email.
     */
    public static void shareRevivalFacebook(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, action);
            jsonObject.put(MODE, "facebook");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("share_revival", jsonObject);
    }

    public static void shareRevivalTwitter(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, action);
            jsonObject.put(MODE, "twitter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("share_revival", jsonObject);
    }

    public static void shareRevivalWhatsapp(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, action);
            jsonObject.put(MODE, "whatsapp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("share_revival", jsonObject);
    }

    public static void shareRevivalEmail(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, action);
            jsonObject.put(MODE, "email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("share_revival", jsonObject);
    }

    public static void shareRevivalRevival(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION, action);
            jsonObject.put(MODE, "revival");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("share_revival", jsonObject);
    }

    /**
     * Sends an empty object, so there is no put and no try block.
     */
    public static void playVideo() {
        JSONObject jsonObject = new JSONObject();
        MixPanelUtil.event("play_home_video", jsonObject);
    }

    /**
     * Shares the create_media event with createMedia but sets mode apply_filter and the filter
     * type.
     */
    public static void cameraFilter(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MODE, "apply_filter");
            jsonObject.put(TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixPanelUtil.event("create_media", jsonObject);
    }
}
