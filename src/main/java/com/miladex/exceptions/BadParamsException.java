package com.miladex.exceptions;

/**
 * Server code 805: the request's parameters were refused.
 */
public class BadParamsException extends Exception {

    public BadParamsException(String message) {
        super(message);
    }
}
