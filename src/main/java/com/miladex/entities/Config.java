/*
 * Carries two boolean switches that Gson reads from the JSON keys "autopost-facebook" and
 * "influencers"; either one stays false when its key is absent.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class Config {

    /**
     * The hyphenated JSON key is not a legal Java identifier, so the annotation maps it onto this
     * camel-case field.
     */
    @SerializedName("autopost-facebook")
    private boolean autopostFacebook;

    @SerializedName("influencers")
    private boolean influencers;

    public Config() {
    }

    public Config(boolean autopostFacebook, boolean influencers) {
        this.autopostFacebook = autopostFacebook;
        this.influencers = influencers;
    }

    public boolean isAutopostFacebook() {
        return autopostFacebook;
    }

    public void setAutopostFacebook(boolean autopostFacebook) {
        this.autopostFacebook = autopostFacebook;
    }

    public boolean isInfluencers() {
        return influencers;
    }

    public void setInfluencers(boolean influencers) {
        this.influencers = influencers;
    }
}
