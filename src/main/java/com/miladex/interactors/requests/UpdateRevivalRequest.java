/*
 * Targets one revival by id together with the boolean hiddenAt, which is false until set.
 */
package com.miladex.interactors.requests;

public class UpdateRevivalRequest extends CommonRequest implements GenericRequest {

    private String revivalId;
    private boolean hiddenAt;

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public boolean isHiddenAt() {
        return hiddenAt;
    }

    public void setHiddenAt(boolean hiddenAt) {
        this.hiddenAt = hiddenAt;
    }

    /**
     * Prints the id in quotes and hiddenAt as true or false.
     */
    @Override
    public String toString() {
        return "UpdateRevivalRequest{" +
                "revivalId='" + revivalId + '\'' +
                ", hiddenAt=" + hiddenAt +
                '}';
    }
}
