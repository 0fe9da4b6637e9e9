package com.miladex.exceptions;

/**
 * No network, or the server did not answer in time.
 */
public class NetworkConnectionException extends Exception {

    public NetworkConnectionException() {
    }
}
