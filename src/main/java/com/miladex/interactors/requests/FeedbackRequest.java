/*
 * Bundles an address, a subject and a message body under the keys mail, subject and message,
 * together with the session token inherited from CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * A message from the user to the app's team.
 */
public class FeedbackRequest extends CommonRequest implements GenericRequest {

    /**
     * Sent under the key mail, not email as in InviteAppRequest, so the two requests use different
     * keys for an address.
     */
    @SerializedName("mail")
    private String mail;

    @SerializedName("subject")
    private String subject;

    @SerializedName("message")
    private String message;

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Includes the full message text but not the inherited token.
     */
    @Override
    public String toString() {
        return "FeedbackRequest{" +
                "mail='" + mail + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
