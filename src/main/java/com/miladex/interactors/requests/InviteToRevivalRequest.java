/*
 * Names one revival by revival_id and carries two lists: user ids as participants and phone
 * numbers as invitations, plus the session token inherited from CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Adds users (participants, user ids) and phones (invitations) to a revival.
 */
public class InviteToRevivalRequest extends CommonRequest implements GenericRequest {

    @SerializedName("revival_id")
    private String revivalId;

    @SerializedName("participants")
    private ArrayList<String> participants;

    @SerializedName("invitations")
    private ArrayList<String> invitations;

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public ArrayList<String> getParticipants() {
        return participants;
    }

    /**
     * Stores the caller's list itself, not a copy, so adding to that list later changes what this
     * request holds.
     */
    public void setParticipants(ArrayList<String> participants) {
        this.participants = participants;
    }

    public ArrayList<String> getInvitations() {
        return invitations;
    }

    /**
     * Like setParticipants, this keeps the list reference as given.
     */
    public void setInvitations(ArrayList<String> invitations) {
        this.invitations = invitations;
    }

    /**
     * The lists render through ArrayList.toString, for example participants=[a, b]. Unset lists
     * print as null and the token is left out.
     */
    @Override
    public String toString() {
        return "InviteToRevivalRequest{" +
                "revivalId='" + revivalId + '\'' +
                ", participants=" + participants +
                ", invitations=" + invitations +
                '}';
    }
}
