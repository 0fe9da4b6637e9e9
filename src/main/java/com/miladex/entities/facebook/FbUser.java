/*
 * Holds the Facebook profile fields that Gson fills from the keys id, name, birthday and picture;
 * it has only getters, so its values come from parsing.
 */
package com.miladex.entities.facebook;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook profile (/me of the Graph API): its keys are Facebook's.
 */
public class FbUser {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Kept as the raw String from the JSON; no date parsing happens here.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("picture")
    private FbPicture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public FbPicture getPicture() {
        return picture;
    }
}
