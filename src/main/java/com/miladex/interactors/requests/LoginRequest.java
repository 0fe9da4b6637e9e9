/*
 * Carries user_name and password for signing in. It has no token field, as it does not extend
 * CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Log-in with user name and password.
 */
public class LoginRequest implements GenericRequest {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("password")
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Prints only the user name, so the password never appears in the resulting string.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
                "userName='" + userName + '\'' +
                '}';
    }
}
