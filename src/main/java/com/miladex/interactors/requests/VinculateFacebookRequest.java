/*
 * Carries the Facebook token as token_facebook next to the session token inherited from
 * CommonRequest, so two tokens travel in one request.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Links Facebook to the current user.
 */
public class VinculateFacebookRequest extends CommonRequest implements GenericRequest {

    @SerializedName("token_facebook")
    private String tokenFacebook;

    public String getTokenFacebook() {
        return tokenFacebook;
    }

    public void setTokenFacebook(String tokenFacebook) {
        this.tokenFacebook = tokenFacebook;
    }

    /**
     * Prints no field values at all, so neither token appears in the result.
     */
    @Override
    public String toString() {
        return "VinculateFacebookRequest{" +
                '}';
    }
}
