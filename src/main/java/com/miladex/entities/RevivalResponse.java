/*
 * Wraps a single Revival under the JSON key "revival" and carries it through a Parcel by
 * delegating to Revival's own Parcelable code.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RevivalResponse implements Parcelable {

    @SerializedName("revival")
    private Revival revival;

    public Revival getRevival() {
        return revival;
    }

    public void setRevival(Revival revival) {
        this.revival = revival;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole Revival is written as a nested Parcelable, so its class name goes into the
        // stream and Revival's class loader is needed to read it back.
        dest.writeParcelable(this.revival, 0);
    }

    public RevivalResponse() {
    }

    protected RevivalResponse(Parcel in) {
        this.revival = in.readParcelable(Revival.class.getClassLoader());
    }

    public static final Parcelable.Creator<RevivalResponse> CREATOR = new Parcelable.Creator<RevivalResponse>() {
        @Override
        public RevivalResponse createFromParcel(Parcel source) {
            return new RevivalResponse(source);
        }

        @Override
        public RevivalResponse[] newArray(int size) {
            return new RevivalResponse[size];
        }
    };
}
