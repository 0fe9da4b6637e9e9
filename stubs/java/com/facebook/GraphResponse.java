// Stand-in for the Facebook SDK's com.facebook.GraphResponse (Graph service not available here):
// what the stand-in GraphRequest answered, the JSON object or an error message.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
