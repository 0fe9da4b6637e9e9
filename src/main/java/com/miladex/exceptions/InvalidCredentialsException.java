package com.miladex.exceptions;

/**
 * Server code 808: wrong user name or password.
 */
public class InvalidCredentialsException extends Exception {

    public InvalidCredentialsException(String message) {
        super(message);
    }
}
