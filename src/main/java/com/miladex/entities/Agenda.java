package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One phone contact as uploaded with the agenda: hash is the SHA-256 of the normalised number,
 * phone the number in Base64.
 */
public class Agenda {

    @SerializedName("name")
    private String name;

    @SerializedName("hash")
    private String hash;

    @SerializedName("phone")
    private String phone;

    public Agenda() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
