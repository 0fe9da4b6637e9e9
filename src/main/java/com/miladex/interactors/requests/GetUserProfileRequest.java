/*
 * Carries the other user's id as user_id, plus the session token inherited from CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for another user's profile.
 */
public class GetUserProfileRequest extends CommonRequest implements GenericRequest {

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only userId; the inherited token is not shown.
     */
    @Override
    public String toString() {
        return "GetUserProfileRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
