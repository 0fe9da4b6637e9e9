/*
 * Carries the influencer's id as user_id with the inherited token. One request shape serves both
 * follow and unfollow, so the field alone does not say which.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Follows or unfollows an influencer.
 */
public class InfluencersRequest extends CommonRequest implements GenericRequest {

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "InfluencersRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
