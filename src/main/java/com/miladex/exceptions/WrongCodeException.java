package com.miladex.exceptions;

/**
 * Server code 804: the SMS code is wrong or expired.
 */
public class WrongCodeException extends Exception {

    public WrongCodeException(String message) {
        super(message);
    }
}
