/*
 * Gson builds it from the keys in @SerializedName and fills registeredSince through a date
 * adapter, and setters let a subset of fields change after parsing. writeToParcel writes seventeen
 * values in a fixed order, and the protected Parcel constructor reads them back by position.
 * UserApp extends this by writing its own fields after these.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A user as the server sends it (author, participant, contact, profile) and as the session stores
 * it. Built by Gson and passed between components as a Parcelable: every field added here must also
 * be added to writeToParcel and to the Parcel constructor, in the same order.
 */
public class User implements Parcelable {

    /**
     * A primitive, so it is 0 when the JSON has no id.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("avatar")
    private Avatar avatar;

    /**
     * No setter, so only Gson or a parcel sets the hash.
     */
    @SerializedName("hash")
    private String hash;

    /**
     * A missing key leaves it false.
     */
    @SerializedName("can_receive")
    private boolean canReceive;

    @SerializedName("country")
    private String country;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("language")
    private String language;

    @SerializedName("source")
    private String source;

    /**
     * Unix seconds on the wire, turned into a Date by ApiClient's adapter.
     */
    @SerializedName("registered_since")
    private Date registeredSince;

    @SerializedName("number_thanks")
    private int numberThanks;

    @SerializedName("revivals_sent")
    private int revivalsSent;

    /**
     * The key is spelled "revivals_recieved" as the server sends it; the annotation value must
     * keep that spelling even if the field is renamed.
     */
    @SerializedName("revivals_recieved")
    private int revivalsRecieved;

    @SerializedName("unviewed_notifications")
    private int unviewedNotifications;

    @SerializedName("followed")
    private boolean followed;

    @SerializedName("vinculate_facebook")
    private boolean vinculateFacebook;

    /**
     * Used by Gson, and implicitly by UserApp's no-argument constructor.
     */
    public User() {
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getHash() {
        return hash;
    }

    public boolean isCanReceive() {
        return canReceive;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSource() {
        return source;
    }

    public Date getRegisteredSince() {
        return registeredSince;
    }

    public int getNumberThanks() {
        return numberThanks;
    }

    public int getRevivalsSent() {
        return revivalsSent;
    }

    public int getRevivalsRecieved() {
        return revivalsRecieved;
    }

    public int getUnviewedNotifications() {
        return unviewedNotifications;
    }

    /**
     * The only counter with a setter; the other counts can change only through a new parse or
     * parcel.
     */
    public void setUnviewedNotifications(int unviewedNotifications) {
        this.unviewedNotifications = unviewedNotifications;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isVinculateFacebook() {
        return vinculateFacebook;
    }

    public void setVinculateFacebook(boolean vinculateFacebook) {
        this.vinculateFacebook = vinculateFacebook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.displayName);
        // Writes the avatar's class name and contents, or a null marker, which is why reading it
        // back needs Avatar's class loader.
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.hash);
        // Booleans travel as one byte, 1 for true and 0 for false, and are read back as byte != 0.
        dest.writeByte(this.canReceive ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        dest.writeString(this.birthday);
        dest.writeString(this.language);
        dest.writeString(this.source);
        // A missing date travels as -1.
        dest.writeLong(this.registeredSince != null ? this.registeredSince.getTime() : -1);
        dest.writeInt(this.numberThanks);
        dest.writeInt(this.revivalsSent);
        dest.writeInt(this.revivalsRecieved);
        dest.writeInt(this.unviewedNotifications);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vinculateFacebook ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected so that UserApp's constructor can call super(in) and then read its own fields,
     * which follow these in the parcel.
     */
    protected User(Parcel in) {
        this.id = in.readInt();
        this.userName = in.readString();
        this.displayName = in.readString();
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
        this.hash = in.readString();
        this.canReceive = in.readByte() != 0;
        this.country = in.readString();
        this.birthday = in.readString();
        this.language = in.readString();
        this.source = in.readString();
        long registeredSince = in.readLong();
        // Reverses the -1 marker; any other value becomes a Date at that many milliseconds since
        // the epoch, e.g. 0 gives the epoch itself.
        this.registeredSince = registeredSince == -1 ? null : new Date(registeredSince);
        this.numberThanks = in.readInt();
        this.revivalsSent = in.readInt();
        this.revivalsRecieved = in.readInt();
        this.unviewedNotifications = in.readInt();
        this.followed = in.readByte() != 0;
        this.vinculateFacebook = in.readByte() != 0;
    }

    /**
     * writeParcelable records the concrete class name, so a UserApp written that way is rebuilt
     * through UserApp's own CREATOR rather than this one.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
