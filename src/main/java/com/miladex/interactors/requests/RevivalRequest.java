/*
 * Names one revival by id plus a self flag. The one-argument constructor sets only the id and
 * leaves self false.
 */
package com.miladex.interactors.requests;

public class RevivalRequest extends CommonRequest implements GenericRequest {

    private String revivalId;
    private boolean self;

    /**
     * Leaves revivalId null and self false.
     */
    public RevivalRequest() {}

    public RevivalRequest(String revivalId) {
        this.revivalId = revivalId;
    }

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Prints the id in quotes and the flag without them.
     */
    @Override
    public String toString() {
        return "RevivalRequest{" +
                "revivalId='" + revivalId + '\'' +
                ", self=" + self +
                '}';
    }
}
