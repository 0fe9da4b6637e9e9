package com.miladex.events;

import com.miladex.entities.User;

/**
 * Posted when the current user's profile changed.
 */
public class ProfileEvent {

    public final User user;

    public ProfileEvent(User user) {
        this.user = user;
    }
}
