package com.miladex.exceptions;

/**
 * Server code 802: no such user, or the user may not act on that object.
 */
public class WrongUserIdException extends Exception {

    public WrongUserIdException(String message) {
        super(message);
    }
}
