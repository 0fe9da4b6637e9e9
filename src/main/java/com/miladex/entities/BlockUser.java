package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * action tells what the toggle did: "block" or "unblock".
 */
public class BlockUser {

    @SerializedName("action")
    private String action;

    public String getAction() {
        return action;
    }
}
