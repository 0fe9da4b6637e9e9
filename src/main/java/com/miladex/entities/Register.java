/*
 * Gson target for an answer that carries both a token and a User, each read from the key of the
 * same name.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class Register {

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
