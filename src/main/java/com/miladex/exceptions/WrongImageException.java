/*
 * Checked exception; the no-argument form leaves message and cause null, and the others forward
 * whatever message or cause they receive to Exception.
 */
package com.miladex.exceptions;

public class WrongImageException extends Exception {
    //Parameterless Constructor
    public WrongImageException() {}

    //Constructor that accepts a message
    public WrongImageException(String message)
    {
        super(message);
    }


    public WrongImageException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrongImageException(Throwable cause) {
        super(cause);
    }
}
