/*
 * Checked exception that must be built with a detail message, optionally wrapping a cause.
 */
package com.miladex.exceptions;

public class RevivalException extends Exception {

    public RevivalException(String detailMessage) {
        super(detailMessage);
    }

    public RevivalException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
