package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the server a revival (id) was shared on a social network (social).
 */
public class CallbackShareRequest implements GenericRequest {

    @SerializedName("id")
    private String id;

    @SerializedName("social")
    private String social;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }
}
