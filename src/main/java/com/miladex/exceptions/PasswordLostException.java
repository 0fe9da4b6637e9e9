/*
 * Checked exception offering the four usual constructors: none, message, message with cause, and
 * cause alone, each passed straight to Exception.
 */
package com.miladex.exceptions;

public class PasswordLostException extends Exception{
    //Parameterless Constructor
    public PasswordLostException() {}

    //Constructor that accepts a message
    public PasswordLostException(String message)
    {
        super(message);
    }


    public PasswordLostException(String message, Throwable cause) {
        super(message, cause);
    }

    public PasswordLostException(Throwable cause) {
        super(cause);
    }
}
