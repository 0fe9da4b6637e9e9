/*
 * Carries a comment for a revival. Both fields stay null until they are set through the
 * two-argument constructor or the setters.
 */
package com.miladex.interactors.requests;

public class ChatRequest extends CommonRequest implements GenericRequest {

    private String revivalId;
    private String comment;

    /**
     * Leaves revivalId and comment null.
     */
    public ChatRequest() {}

    public ChatRequest(String revivalId, String comment) {
        this.revivalId = revivalId;
        this.comment = comment;
    }

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Prints both fields in quotes, so a null field shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ChatRequest{" +
                "revivalId='" + revivalId + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }
}
