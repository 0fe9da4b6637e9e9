package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A phone contact invited to the app from this device: id is the contact's number, date the
 * time of the invitation in milliseconds. Stored in the session as JSON.
 */
public class ContactInvited {

    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private long date;

    public ContactInvited() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
