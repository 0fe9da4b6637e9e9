/*
 * Carries an invitee's email and phone with the inherited token; the two fields are set
 * independently. There is no toString override, so printing it gives Object's default form.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Invites someone to the app by phone or by e-mail.
 */
public class InviteAppRequest extends CommonRequest implements GenericRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
