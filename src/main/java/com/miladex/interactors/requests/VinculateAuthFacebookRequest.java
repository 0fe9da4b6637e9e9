/*
 * Carries phone, code and otp for the verified phone and has no Facebook field of its own. The
 * token sent with it is the one set through the inherited CommonRequest setter.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Links Facebook to the account of a verified phone; the token is the Facebook one.
 */
public class VinculateAuthFacebookRequest extends CommonRequest implements GenericRequest {

    @SerializedName("phone")
    private String phone;

    @SerializedName("code")
    private String code;

    /**
     * code and otp are separate fields, and this class does not check that either one is set.
     */
    @SerializedName("otp")
    private String otp;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Prints phone, code and otp but not the token.
     */
    @Override
    public String toString() {
        return "VinculateAuthFacebookRequest{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", otp='" + otp + '\'' +
                '}';
    }
}
