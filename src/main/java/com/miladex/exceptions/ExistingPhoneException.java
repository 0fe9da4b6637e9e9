/*
 * Checked exception, since it extends Exception, with the four standard constructors that forward
 * an optional message and cause to the superclass.
 */
package com.miladex.exceptions;

public class ExistingPhoneException extends Exception{
    //Parameterless Constructor
    public ExistingPhoneException() {}

    //Constructor that accepts a message
    public ExistingPhoneException(String message)
    {
        super(message);
    }


    public ExistingPhoneException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExistingPhoneException(Throwable cause) {
        super(cause);
    }
}
