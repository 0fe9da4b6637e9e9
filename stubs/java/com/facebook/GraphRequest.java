// Stand-in for the Facebook SDK's com.facebook.GraphRequest (Graph service not available here).
// Answers the /me request for the stand-in user the token was issued to, with the asked fields
// (id always; name, picture, and email / birthday when the token holds their permission), and calls
// back on the main thread like the real asynchronous request.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, unlike the SDK's executeAsync, which returns the GraphRequestAsyncTask it
     * started; the answer is built at once on the calling thread.
     */
    public void executeAsync() {
        final JSONObject object = answerMe();
        final GraphResponse response = new GraphResponse(object, object == null ? "Invalid OAuth access token." : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(object, response);
                }
            }
        });
    }

    private JSONObject answerMe() {
        if (accessToken == null || !StandInUser.ID.equals(accessToken.getUserId())) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", StandInUser.ID);
            String fields = parameters.getString("fields", "id,name");
            for (String field : fields.split(",")) {
                // An unknown field is just skipped here, while the Graph API answers it with an
                // error.
                switch (field.trim()) {
                    case "name":
                        me.put("name", StandInUser.NAME);
                        break;
                    case "email":
                        if (accessToken.hasPermission("email")) {
                            me.put("email", StandInUser.EMAIL);
                        }
                        break;
                    case "birthday":
                        if (accessToken.hasPermission("user_birthday")) {
                            me.put("birthday", StandInUser.BIRTHDAY);
                        }
                        break;
                    case "picture":
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", StandInUser.pictureUrl())));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me;
    }
}
