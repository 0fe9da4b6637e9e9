/*
 * Names the reported revival by revival_id and carries the report text as message, along with the
 * session token from CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Reports a revival with a message.
 */
public class ReportRevivalRequest extends CommonRequest implements GenericRequest {

    @SerializedName("revival_id")
    private String revivalId;

    /**
     * Free text; this class does no length or emptiness check on it.
     */
    @SerializedName("message")
    private String message;

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Prints the revival id and the message in full; the token is not included.
     */
    @Override
    public String toString() {
        return "ReportRevivalRequest{" +
                "revivalId='" + revivalId + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
