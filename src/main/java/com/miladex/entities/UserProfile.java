package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Another user's profile as seen by the current user: the revivals both share, whether that user
 * is a contact and whether the current user blocked them.
 */
public class UserProfile {

    @SerializedName("user")
    private User user;

    @SerializedName("common")
    private ArrayList<Revival> common;

    @SerializedName("contact")
    private boolean contact;

    @SerializedName("blocked")
    private boolean blocked;

    public User getUser() {
        return user;
    }

    public ArrayList<Revival> getCommon() {
        return common;
    }

    public boolean isContact() {
        return contact;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
