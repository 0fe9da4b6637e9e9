/*
 * Sends only the phone number. It has no token field, since it does not extend CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for an SMS code sent to the phone.
 */
public class GenerateCodeRequest implements GenericRequest {

    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints the phone, or null when none was set.
     */
    @Override
    public String toString() {
        return "GenerateCodeRequest{" +
                "phone='" + phone + '\'' +
                '}';
    }
}
