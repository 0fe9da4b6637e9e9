/*
 * Sends the target user's id as user_id with the inherited token. One request shape covers both
 * block and unblock, so nothing here says which of the two happens.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Blocks the user, or unblocks an already blocked one.
 */
public class BlockContactRequest extends CommonRequest implements GenericRequest {

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only userId; the token is not included.
     */
    @Override
    public String toString() {
        return "BlockContactRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
