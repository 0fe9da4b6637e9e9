/*
 * Collects the data for a new revival: title, message, delivery time string, category id, surprise
 * flag and participant ids. It can be written into an Android Parcel and rebuilt from one, so
 * writeToParcel and the Parcel constructor must agree field by field.
 */
package com.miladex.interactors.requests;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CreateRevivalRequest extends CommonRequest implements GenericRequest, Parcelable {

    private String title;
    private String message;
    private String deliveryAt;
    private String categoryId;
    private boolean surprise;
    private ArrayList<String> participants;

    public CreateRevivalRequest() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDeliveryAt() {
        return deliveryAt;
    }

    public void setDeliveryAt(String deliveryAt) {
        this.deliveryAt = deliveryAt;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isSurprise() {
        return surprise;
    }

    public void setSurprise(boolean surprise) {
        this.surprise = surprise;
    }

    public ArrayList<String> getParticipants() {
        return participants;
    }

    public void setParticipants(ArrayList<String> participants) {
        this.participants = participants;
    }

    /**
     * Shows only title, message and deliveryAt; categoryId, surprise and participants are left
     * out.
     */
    @Override
    public String toString() {
        return "CreateRevivalRequest{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", deliveryAt='" + deliveryAt + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.deliveryAt);
        dest.writeString(this.categoryId);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.surprise ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.participants);
    }

    /**
     * Reads values back by position in exactly the written order; one mismatch shifts every later
     * value into the wrong field.
     */
    protected CreateRevivalRequest(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.deliveryAt = in.readString();
        this.categoryId = in.readString();
        // Any nonzero byte counts as true, so the 1 written above restores true.
        this.surprise = in.readByte() != 0;
        this.participants = in.createStringArrayList();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CreateRevivalRequest> CREATOR = new Parcelable.Creator<CreateRevivalRequest>() {
        @Override
        public CreateRevivalRequest createFromParcel(Parcel source) {
            return new CreateRevivalRequest(source);
        }

        @Override
        public CreateRevivalRequest[] newArray(int size) {
            return new CreateRevivalRequest[size];
        }
    };
}
