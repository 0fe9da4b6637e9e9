/*
 * Gson target for the fields of one push notification payload, all kept as strings, including
 * vibrate and notificationId. Only uid and relation have setters; the other fields are filled
 * solely by deserialization and read through their getters.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class PushResponse {

    @SerializedName("uid")
    private String uid;

    @SerializedName("alert")
    private String alert;

    @SerializedName("sound")
    private String sound;

    @SerializedName("icon")
    private String icon;

    /**
     * Kept as text, so callers must interpret the value themselves; it is not converted to a
     * boolean or a number here.
     */
    @SerializedName("vibrate")
    private String vibrate;

    @SerializedName("notificationId")
    private String notificationId;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("relation")
    private String relation;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlert() {
        return alert;
    }

    public String getSound() {
        return sound;
    }

    public String getIcon() {
        return icon;
    }

    public String getVibrate() {
        return vibrate;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
