package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * token is empty or null when no account is linked to the social profile yet.
 */
public class AuthSocial {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
