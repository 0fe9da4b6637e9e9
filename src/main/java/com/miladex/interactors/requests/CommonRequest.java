package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the requests made on behalf of a signed-in user: carries the session token the call is
 * sent with.
 */
public class CommonRequest {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
