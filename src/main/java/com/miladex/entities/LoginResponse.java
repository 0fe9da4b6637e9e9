/*
 * Gson target that keeps only the "token" string of an answer.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
