/*
 * Holds a revival id and a list of OkHttp request bodies, the media content to add to that
 * revival.
 */
package com.miladex.interactors.requests;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class AddContentRequest extends CommonRequest implements GenericRequest {

    private String revivalId;
    private ArrayList<RequestBody> media;

    /**
     * Returns the stored list itself, so any change the caller makes affects this request.
     */
    public ArrayList<RequestBody> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<RequestBody> media) {
        this.media = media;
    }

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }
}
