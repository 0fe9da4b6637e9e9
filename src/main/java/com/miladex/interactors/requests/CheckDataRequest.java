/*
 * Carries user_name and phone for an availability check. Unlike most requests here it does not
 * extend CommonRequest, so it has no token field.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Asks whether a user name or phone is already in use.
 */
public class CheckDataRequest implements GenericRequest {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("phone")
    private String phone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints both values; an unset field shows as the text null through string concatenation.
     */
    @Override
    public String toString() {
        return "CheckDataRequest{" +
                "userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
