package com.miladex.exceptions;

/**
 * Server code 800, or any code the app does not know.
 */
public class InternalErrorException extends Exception {

    public InternalErrorException(String message) {
        super(message);
    }
}
