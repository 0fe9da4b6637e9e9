/*
 * Immutable carrier of a revival id and a message; both final fields are set once.
 */
package com.miladex.events;

public class CommentEvent {

    public final String revivalId;
    public final String message;

    public CommentEvent(String revivalId, String message) {
        this.revivalId = revivalId;
        this.message = message;
    }
}
