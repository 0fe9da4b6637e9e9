/*
 * Unwraps a push payload whose fields sit under the JSON key "android" and exposes them as one
 * PushResponse.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class PushAndroidResponse {

    @SerializedName("android")
    private PushResponse pushResponse;

    public PushResponse getPushResponse() {
        return pushResponse;
    }

    public void setPushResponse(PushResponse pushResponse) {
        this.pushResponse = pushResponse;
    }
}
