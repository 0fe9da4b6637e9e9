/*
 * Gson target for one notification row, with every field taken from its snake_case JSON key. Only
 * type and readed have setters, so after parsing the read flag is the one state that can change
 * locally.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A row of the notifications list. ids are the notifications grouped in the row, relation and
 * relationId what a tap opens, userArrayList the users who caused it.
 */
public class Notification {

    @SerializedName("type")
    private String type;

    @SerializedName("text")
    private String text;

    /**
     * Boxed Integer values; the list is null when the JSON has no ids key.
     */
    @SerializedName("ids")
    private ArrayList<Integer> ids;

    @SerializedName("relation")
    private String relation;

    @SerializedName("relation_id")
    private String relationId;

    @SerializedName("time_from_creation")
    private int timeFromCreation;

    /**
     * The key is spelled "readed" as the server sends it; the field can be renamed, but the
     * annotation value must stay as it is.
     */
    @SerializedName("readed")
    private boolean readed;

    @SerializedName("user_array_list")
    private ArrayList<User> userArrayList;

    public Notification() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public String getRelation() {
        return relation;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getTimeFromCreation() {
        return timeFromCreation;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public ArrayList<User> getUserArrayList() {
        return userArrayList;
    }
}
