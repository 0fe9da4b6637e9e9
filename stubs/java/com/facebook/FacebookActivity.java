// Stand-in for the Facebook SDK's com.facebook.FacebookActivity (sign-in and sharing service not
// available here): the screen the login and share stand-ins start for a result. It answers at once:
// a log-in signs in the stand-in user with a new token and the asked permissions, a share or an
// invite is accepted (or refused with the error the dialog found in its content). The host
// activity's onActivityResult hands the result to its CallbackManager.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;

public class FacebookActivity extends Activity {

    public static final int REQUEST_LOGIN = 0xFB01;
    public static final int REQUEST_SHARE = 0xFB02;
    public static final int REQUEST_APP_INVITE = 0xFB03;

    public static final String EXTRA_PERMISSIONS = "com.facebook.extra.PERMISSIONS";
    public static final String EXTRA_TOKEN = "com.facebook.extra.TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.extra.USER_ID";
    public static final String EXTRA_POST_ID = "com.facebook.extra.POST_ID";
    public static final String EXTRA_ERROR = "com.facebook.extra.ERROR";
    private static final String EXTRA_REQUEST = "com.facebook.extra.REQUEST";

    private static final SecureRandom random = new SecureRandom();
    private static int postCount;

    public static void startForLogin(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(EXTRA_REQUEST, REQUEST_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * contentError is null for valid content, else the reason the dialog's content can't be shared.
     */
    public static void startForDialog(Activity activity, int requestCode, String contentError) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(EXTRA_REQUEST, requestCode);
        intent.putExtra(EXTRA_ERROR, contentError);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        int requestCode = request.getIntExtra(EXTRA_REQUEST, 0);
        if (requestCode == REQUEST_LOGIN) {
            result.putExtra(EXTRA_TOKEN, newToken());
            result.putExtra(EXTRA_USER_ID, StandInUser.ID);
            result.putStringArrayListExtra(EXTRA_PERMISSIONS, request.getStringArrayListExtra(EXTRA_PERMISSIONS));
        } else if (request.getStringExtra(EXTRA_ERROR) != null) {
            result.putExtra(EXTRA_ERROR, request.getStringExtra(EXTRA_ERROR));
        } else if (requestCode == REQUEST_SHARE) {
            result.putExtra(EXTRA_POST_ID, StandInUser.ID + "_" + nextPostNumber());
        }
        setResult(requestCode == 0 ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private static String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static synchronized int nextPostNumber() {
        return ++postCount;
    }
}
