// Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (play-services-iid/gcm is not
// served here). The instance id and each registration token are made once per app install and kept
// in SharedPreferences, so they stay the same until the app's data is cleared.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token|";
    private static final SecureRandom random = new SecureRandom();

    private static InstanceID instance;

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    public synchronized String getId() {
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = randomString(8);
            preferences.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    /**
     * The token for a sender and scope; the sender id must be given, as the real service requires.
     */
    public synchronized String getToken(String senderId, String scope) throws IOException {
        if (senderId == null || senderId.trim().isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = KEY_TOKEN + senderId + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = getId() + ":" + randomString(96);
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }

    private static String randomString(int byteCount) {
        byte[] bytes = new byte[byteCount];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
