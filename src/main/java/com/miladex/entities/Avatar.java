/*
 * Two URL strings that Gson fills from "large" and "medium" and that travel inside User's parcel.
 * writeToParcel and the Parcel constructor handle the same two strings in the same order.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Picture URLs of a user or phone contact, in two sizes.
 */
public class Avatar implements Parcelable {

    @SerializedName("large")
    private String large;

    @SerializedName("medium")
    private String medium;

    public Avatar() {
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    /**
     * No setter for medium, so only Gson or a parcel sets it.
     */
    public String getMedium() {
        return medium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps null, so a missing size is still null after the parcel is read back.
        dest.writeString(this.large);
        dest.writeString(this.medium);
    }

    protected Avatar(Parcel in) {
        this.large = in.readString();
        this.medium = in.readString();
    }

    public static final Parcelable.Creator<Avatar> CREATOR = new Parcelable.Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel source) {
            return new Avatar(source);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
