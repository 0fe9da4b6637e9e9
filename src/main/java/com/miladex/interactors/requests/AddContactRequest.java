/*
 * Carries the id of the user to add as user_id, with the session token inherited from
 * CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a user to the current user's contacts.
 */
public class AddContactRequest extends CommonRequest implements GenericRequest {

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only userId; the inherited token is left out.
     */
    @Override
    public String toString() {
        return "AddContactRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
