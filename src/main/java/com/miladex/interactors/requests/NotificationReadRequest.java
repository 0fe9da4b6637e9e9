/*
 * Holds a notification id, a revival id and two flags, fromPush and forceAll, for a
 * notification-read call. This class only stores these values and prints them.
 */
package com.miladex.interactors.requests;

public class NotificationReadRequest extends CommonRequest implements GenericRequest {

    private String notificationId;
    private String revivalId;
    /**
     * Both flags are false until set, because only the implicit no-argument constructor exists.
     */
    private boolean fromPush;
    private boolean forceAll;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getRevivalId() {
        return revivalId;
    }

    public void setRevivalId(String revivalId) {
        this.revivalId = revivalId;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public boolean isForceAll() {
        return forceAll;
    }

    public void setForceAll(boolean forceAll) {
        this.forceAll = forceAll;
    }

    /**
     * Prints the ids in quotes and the flags as plain true or false.
     */
    @Override
    public String toString() {
        return "NotificationReadRequest{" +
                "notificationId='" + notificationId + '\'' +
                ", revivalId='" + revivalId + '\'' +
                ", fromPush=" + fromPush +
                ", forceAll=" + forceAll +
                '}';
    }
}
