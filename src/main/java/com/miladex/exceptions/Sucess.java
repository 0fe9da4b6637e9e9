/*
 * Checked exception with the four standard constructors, each delegating its message and cause to
 * Exception.
 */
package com.miladex.exceptions;

public class Sucess extends Exception{
    //Parameterless Constructor
    public Sucess() {}

    //Constructor that accepts a message
    public Sucess(String message)
    {
        super(message);
    }


    public Sucess(String message, Throwable cause) {
        super(message, cause);
    }

    public Sucess(Throwable cause) {
        super(cause);
    }
}
