/*
 * Carries a mutable user name; the no-argument constructor leaves it null.
 */
package com.miladex.events;

public class ResetPassEvent {

    public String userName;

    public ResetPassEvent() {

    }

    public ResetPassEvent(String userName) {
        this.userName = userName;
    }
}
