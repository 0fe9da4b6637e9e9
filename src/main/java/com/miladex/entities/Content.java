/*
 * Wraps one string read from the JSON key "comment". Gson fills it through the no-argument
 * constructor, and CREATOR rebuilds it from a parcel.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The text of a chat comment. Parcelable because Activities carries it through its parcel.
 */
public class Content implements Parcelable {

    @SerializedName("comment")
    private String comment;

    public Content() {
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the whole parcel, so the Parcel constructor reads exactly one
        // string back; a null comment stays null.
        dest.writeString(this.comment);
    }

    protected Content(Parcel in) {
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
