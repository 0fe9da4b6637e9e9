package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * otp identifies the SMS code sent and goes back with it; hash is the SHA-256 of the code.
 */
public class Code {

    @SerializedName("otp")
    private String otp;

    @SerializedName("hash")
    private String hash;

    public String getOtp() {
        return otp;
    }

    public String getHash() {
        return hash;
    }
}
