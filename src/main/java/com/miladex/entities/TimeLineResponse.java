/*
 * Gson target for a timeline reply: revealed and pending Revival lists, the current User, an
 * unread counter and a new-content flag. The list getters never return null; they substitute a
 * fresh empty list when the JSON lacks the key.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeLineResponse {

    @SerializedName("revealed")
    private ArrayList<Revival> revealed;

    @SerializedName("pending")
    private ArrayList<Revival> pending;

    @SerializedName("user")
    private User user;

    /**
     * Comes straight from the server and is not derived from the sizes of the two lists.
     */
    @SerializedName("unread_revivals")
    private int unreadRevivals;

    @SerializedName("new_content")
    private boolean newContent;

    public ArrayList<Revival> getRevealed() {
        // The fallback list is created anew on each call and not stored, so adding to it does not
        // change this response.
        return revealed != null ? revealed : new ArrayList<Revival>();
    }

    public void setRevealed(ArrayList<Revival> revealed) {
        this.revealed = revealed;
    }

    public ArrayList<Revival> getPending() {
        return pending != null ? pending : new ArrayList<Revival>();
    }

    public void setPending(ArrayList<Revival> pending) {
        this.pending = pending;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getUnreadRevivals() {
        return unreadRevivals;
    }

    public void setUnreadRevivals(int unreadRevivals) {
        this.unreadRevivals = unreadRevivals;
    }

    public boolean isNewContent() {
        return newContent;
    }

    public void setNewContent(boolean newContent) {
        this.newContent = newContent;
    }
}
