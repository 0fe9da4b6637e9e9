/*
 * Checked exception carrying an optional message and cause; callers must catch or declare it
 * because it extends Exception rather than RuntimeException.
 */
package com.miladex.exceptions;

public class SmsLimitedExcededException extends Exception {
    //Parameterless Constructor
    public SmsLimitedExcededException() {}

    //Constructor that accepts a message
    public SmsLimitedExcededException(String message)
    {
        super(message);
    }


    public SmsLimitedExcededException(String message, Throwable cause) {
        super(message, cause);
    }

    public SmsLimitedExcededException(Throwable cause) {
        super(cause);
    }
}
