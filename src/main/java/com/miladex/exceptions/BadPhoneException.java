package com.miladex.exceptions;

/**
 * Server code 811: the phone number is not valid.
 */
public class BadPhoneException extends Exception {

    public BadPhoneException(String message) {
        super(message);
    }
}
