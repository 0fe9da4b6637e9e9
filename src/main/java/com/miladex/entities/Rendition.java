package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * URLs of a media item: large is the image (for a video, its still), output the video file.
 * Parcelable because Media carries it through its parcel.
 */
public class Rendition implements Parcelable {

    @SerializedName("large")
    private String large;

    @SerializedName("output")
    private String output;

    public Rendition() {
    }

    public String getLarge() {
        return large;
    }

    public String getOutput() {
        return output;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.large);
        dest.writeString(this.output);
    }

    protected Rendition(Parcel in) {
        this.large = in.readString();
        this.output = in.readString();
    }

    public static final Parcelable.Creator<Rendition> CREATOR = new Parcelable.Creator<Rendition>() {
        @Override
        public Rendition createFromParcel(Parcel source) {
            return new Rendition(source);
        }

        @Override
        public Rendition[] newArray(int size) {
            return new Rendition[size];
        }
    };
}
