/*
 * Gson target that keeps only the User found under the "user" key.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class AuthUser {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
