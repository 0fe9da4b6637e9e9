/*
 * Sends a revival id and a thanks count under revival_id and thanks, with the session token
 * inherited from CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Thanks given to a revival; thanks is the number of taps.
 */
public class ThanksRequest extends CommonRequest implements GenericRequest {

    @SerializedName("revival_id")
    private String revivalId;

    /**
     * The count is kept as a String, so a total of three taps is set as "3". Nothing here checks
     * that the value is numeric.
     */
    @SerializedName("thanks")
    private String thanks;

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public String getThanks() {
        return thanks;
    }

    public void setThanks(String thanks) {
        this.thanks = thanks;
    }

    @Override
    public String toString() {
        return "ThanksRequest{" +
                "revivalId='" + revivalId + '\'' +
                ", thanks='" + thanks + '\'' +
                '}';
    }
}
