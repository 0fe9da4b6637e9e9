/*
 * Holds one Mixpanel instance and the application context in static fields and forwards tracking,
 * timing, identity, people-profile and reset calls to it. initialize must run first: every method
 * reaches the instance through getInstance, which throws IllegalStateException while it is null,
 * and setPeopleProperties and trackDistinctId also read the stored context. It also creates random
 * distinct ids and applies the one kept by SessionManager to both the event and people identity.
 */
package com.miladex.analytics;

import android.content.Context;
import android.util.Base64;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.miladex.R;
import com.miladex.entities.User;
import com.miladex.session.SessionManager;

import java.util.Random;

import org.json.JSONObject;

public abstract class MixPanelUtil {

    private static Context context;
    private static MixpanelAPI mMixpanel;

    public static void initialize(Context context) {
        MixPanelUtil.context = context;
        mMixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
    }

    public static MixpanelAPI getInstance() {
        if (mMixpanel == null)
            throw new IllegalStateException("MixPanelAPI must be initialized");
        return mMixpanel;
    }

    public static void event(String event, JSONObject jsonObject) {
        getInstance().track(event, jsonObject);
    }

    public static void timeEvent(String event) {
        getInstance().timeEvent(event);
    }

    public static void superEvent(JSONObject jsonObject) {
        getInstance().registerSuperProperties(jsonObject);
    }

    /**
     * Identifies the people profile by user id before set, so the properties go to that profile.
     */
    public static void setPeopleProperties(JSONObject jsonObject, User user) {
        getInstance().getPeople().identify(String.valueOf(user.getId()));
        getInstance().getPeople().initPushHandling(context.getString(R.string.gcm_defaultSenderId));
        getInstance().getPeople().set(jsonObject);
    }

    public static void setIdentify(String id) {
        getInstance().identify(id);
    }

    public static void setAlias(String id) {
        getInstance().alias(id, null);
    }

    /**
     * 32 random bytes become 43 Base64 characters: 256 bits at 6 bits per character need 43, with
     * no padding and no line breaks.
     */
    public static String generateDistinctId() {
        Random random = new Random();
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static void trackDistinctId() {
        SessionManager sessionManager = new SessionManager(context);
        String distinctId = sessionManager.getTrackingDistinctId();
        getInstance().identify(distinctId);
        getInstance().getPeople().identify(distinctId);
    }

    public static void trackPushNotifications(String userId, String gcmToken) {
        getInstance().getPeople().identify(userId);
        getInstance().getPeople().setPushRegistrationId(gcmToken);
    }

    public static void reset() {
        getInstance().reset();
        getInstance().clearSuperProperties();
    }
}
