package com.miladex.exceptions;

/**
 * Server code 801: the user name is taken or not valid.
 */
public class WrongUserNameException extends Exception {

    public WrongUserNameException(String message) {
        super(message);
    }
}
