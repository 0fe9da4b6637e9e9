/*
 * Gson fills type and rendition from the JSON, and the object crosses components as a Parcelable.
 * writeToParcel writes the type string and then the rendition, and the Parcel constructor reads
 * them back in that order.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One photo or video of a revival. type is "image" or "video"; the URLs are in the rendition.
 */
public class Media implements Parcelable {

    @SerializedName("type")
    private String type;

    @SerializedName("rendition")
    private Rendition rendition;

    public Media() {
    }

    public String getType() {
        return type;
    }

    public Rendition getRendition() {
        return rendition;
    }

    /**
     * Read from type, the same test TimeLineAdapter makes.
     */
    public boolean isVideo() {
        // Calling equalsIgnoreCase on the literal keeps a null type from throwing. For example,
        // "VIDEO" gives true, while "image" or null gives false.
        return "video".equalsIgnoreCase(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.rendition, flags);
    }

    protected Media(Parcel in) {
        this.type = in.readString();
        // Rendition's class loader lets the parcel rebuild the nested object; a rendition written
        // as null comes back null.
        this.rendition = in.readParcelable(Rendition.class.getClassLoader());
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
