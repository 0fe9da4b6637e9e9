/*
 * Gson fills the five fields from their JSON keys through the no-argument constructor, and CREATOR
 * rebuilds one from a parcel. A Parcel is read back by position, so writeToParcel and the Parcel
 * constructor must handle type, content, user, params and timeFromCreation in the same order;
 * adding a field means adding it to both.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of a revival's chat: a comment (type "comment", text in content) or a share (type
 * "share_revival", networks in params). Travels inside Revival's parcel.
 */
public class Activities implements Parcelable {

    @SerializedName("type")
    private String type;

    @SerializedName("content")
    private Content content;

    @SerializedName("user")
    private User user;

    @SerializedName("params")
    private ArrayList<String> params;

    /**
     * A primitive, so a missing key leaves it at 0.
     */
    @SerializedName("time_from_creation")
    private int timeFromCreation;

    public Activities() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns the list itself; it is null when the JSON has no params key.
     */
    public ArrayList<String> getParams() {
        return params;
    }

    public int getTimeFromCreation() {
        return timeFromCreation;
    }

    public void setTimeFromCreation(int timeFromCreation) {
        this.timeFromCreation = timeFromCreation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeParcelable writes a null marker for a missing object, so a null content or user
        // comes back null.
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.user, flags);
        // A null list is written as a marker that createStringArrayList turns back into null
        // rather than an empty list.
        dest.writeStringList(this.params);
        dest.writeInt(this.timeFromCreation);
    }

    protected Activities(Parcel in) {
        this.type = in.readString();
        // The class loader lets the parcel find Content's CREATOR when rebuilding the nested
        // object.
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.params = in.createStringArrayList();
        this.timeFromCreation = in.readInt();
    }

    public static final Parcelable.Creator<Activities> CREATOR = new Parcelable.Creator<Activities>() {
        @Override
        public Activities createFromParcel(Parcel source) {
            return new Activities(source);
        }

        @Override
        public Activities[] newArray(int size) {
            return new Activities[size];
        }
    };
}
