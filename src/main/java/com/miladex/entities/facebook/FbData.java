package com.miladex.entities.facebook;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of a Facebook picture: url is the image address.
 */
public class FbData {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
