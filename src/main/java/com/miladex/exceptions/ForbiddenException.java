package com.miladex.exceptions;

/**
 * Server or HTTP code 401: the session token is missing or no longer valid.
 */
public class ForbiddenException extends Exception {

    public ForbiddenException(String message) {
        super(message);
    }
}
