/*
 * Models one revival record sent by the server as JSON, mapped field by field through Gson keys,
 * and can be passed between Android components as a Parcelable. It nests the author User,
 * participant Users, Media and Activities lists, and adds state flags, counters and time values
 * held as ints. writeToParcel and the Parcel constructor stream all twenty-six fields in one fixed
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Revival implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    /**
     * Both timestamps arrive and stay as raw strings; nothing in this class parses them.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("delivery_at")
    private String deliveryAt;

    /**
     * State is a free-form string from the server; no values are checked here.
     */
    @SerializedName("state")
    private String state;

    @SerializedName("anonymous")
    private boolean anonymous;

    @SerializedName("new_content")
    private boolean newContent;

    @SerializedName("liked")
    private boolean liked;

    @SerializedName("viewed")
    private boolean viewed;

    @SerializedName("opened")
    private boolean opened;

    /**
     * Null when the JSON omits "media"; unlike the participants getter, getMedia returns the field
     * unchanged.
     */
    @SerializedName("media")
    private ArrayList<Media> media;

    /**
     * The three time values are plain ints copied from the JSON; nothing in this class fixes their
     * unit.
     */
    @SerializedName("time_to_reveal")
    private int timeToReveal;

    @SerializedName("time_from_creation")
    private int timeFromCreation;

    @SerializedName("time_to_live")
    private int timeToLive;

    @SerializedName("user")
    private User user;

    /**
     * Each participant is a full User; numParticipants is a separate JSON value and is never
     * computed from this list.
     */
    @SerializedName("participants")
    private ArrayList<User> participants;

    @SerializedName("num_participants")
    private int numParticipants;

    @SerializedName("num_thanks")
    private int numThanks;

    @SerializedName("num_comments")
    private int numComments;

    @SerializedName("num_likes")
    private int numLikes;

    @SerializedName("automatic")
    private boolean automatic;

    @SerializedName("activities")
    private ArrayList<Activities> activitiesList;

    @SerializedName("permalink")
    private String permalink;

    @SerializedName("surprise")
    private boolean surprise;

    @SerializedName("share")
    private boolean share;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeliveryAt() {
        return deliveryAt;
    }

    public void setDeliveryAt(String deliveryAt) {
        this.deliveryAt = deliveryAt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isNewContent() {
        return newContent;
    }

    public void setNewContent(boolean newContent) {
        this.newContent = newContent;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public int getTimeToReveal() {
        return timeToReveal;
    }

    public void setTimeToReveal(int timeToReveal) {
        this.timeToReveal = timeToReveal;
    }

    public int getTimeFromCreation() {
        return timeFromCreation;
    }

    public void setTimeFromCreation(int timeFromCreation) {
        this.timeFromCreation = timeFromCreation;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<Media> media) {
        this.media = media;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public ArrayList<User> getParticipants() {
        // Returns a new empty list when the field is null, so callers can iterate without a null
        // check. Items added to that fallback list are lost because the field stays null.
        return participants == null ? new ArrayList<User>() : participants;
    }

    public void setParticipants(ArrayList<User> participants) {
        this.participants = participants;
    }

    public int getNumThanks() {
        return numThanks;
    }

    public void setNumThanks(int numThanks) {
        this.numThanks = numThanks;
    }

    public int getNumComments() {
        return numComments;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public ArrayList<Activities> getActivitiesList() {
        // Returns the raw field, so the result is null when the JSON had no "activities" key.
        return activitiesList;
    }

    public void setActivitiesList(ArrayList<Activities> activitiesList) {
        this.activitiesList = activitiesList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.createdAt);
        dest.writeString(this.deliveryAt);
        dest.writeString(this.state);
        // Each boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.anonymous ? (byte) 1 : (byte) 0);
        dest.writeByte(this.newContent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.viewed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opened ? (byte) 1 : (byte) 0);
        // Typed lists store element data without class names, so the reader must pass the matching
        // CREATOR, here Media.CREATOR.
        dest.writeTypedList(this.media);
        dest.writeInt(this.timeToReveal);
        dest.writeInt(this.timeFromCreation);
        dest.writeInt(this.timeToLive);
        // Writing with flags 0 and reading with User's class loader lets the nested Parcelable be
        // resolved on the receiving side.
        dest.writeParcelable(this.user, 0);
        // Written from the field rather than through getParticipants, so a null list stays null
        // after the round trip instead of becoming empty.
        dest.writeTypedList(this.participants);
        dest.writeInt(this.numParticipants);
        dest.writeInt(this.numThanks);
        dest.writeInt(this.numComments);
        dest.writeInt(this.numLikes);
        dest.writeByte(this.automatic ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.activitiesList);
        dest.writeString(this.permalink);
        dest.writeByte(this.surprise ? (byte) 1 : (byte) 0);
        // share is the last value in the stream, so any value appended after it must also be read
        // after share in the constructor.
        dest.writeByte(share ? (byte) 1 : (byte) 0);
    }

    /**
     * Gson and callers use this no-argument constructor; every field keeps its Java default until
     * it is set.
     */
    public Revival() {
    }

    protected Revival(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.message = in.readString();
        this.createdAt = in.readString();
        this.deliveryAt = in.readString();
        this.state = in.readString();
        this.anonymous = in.readByte() != 0;
        this.newContent = in.readByte() != 0;
        this.liked = in.readByte() != 0;
        this.viewed = in.readByte() != 0;
        this.opened = in.readByte() != 0;
        // Each list is rebuilt with the CREATOR of its own element type; passing another type's
        // CREATOR would misread the stream.
        this.media = in.createTypedArrayList(Media.CREATOR);
        this.timeToReveal = in.readInt();
        this.timeFromCreation = in.readInt();
        this.timeToLive = in.readInt();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.participants = in.createTypedArrayList(User.CREATOR);
        this.numParticipants = in.readInt();
        this.numThanks = in.readInt();
        this.numComments = in.readInt();
        this.numLikes = in.readInt();
        this.automatic = in.readByte() != 0;
        this.activitiesList = in.createTypedArrayList(Activities.CREATOR);
        this.permalink = in.readString();
        this.surprise = in.readByte() != 0;
        this.share = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when unmarshalling a Revival, including one nested
     * inside RevivalResponse.
     */
    public static final Parcelable.Creator<Revival> CREATOR = new Parcelable.Creator<Revival>() {
        @Override
        public Revival createFromParcel(Parcel source) {
            return new Revival(source);
        }

        @Override
        public Revival[] newArray(int size) {
            return new Revival[size];
        }
    };

    public boolean isSurprise() {
        return surprise;
    }

    public void setSurprise(boolean surprise) {
        this.surprise = surprise;
    }

    /**
     * Returns the server-sent count, which is stored apart from the participants list and need not
     * equal its size.
     */
    public int getNumParticipants() {
        return numParticipants;
    }

    public void setNumParticipants(int numParticipants) {
        this.numParticipants = numParticipants;
    }

    public boolean isShare() {
        return share;
    }
}
