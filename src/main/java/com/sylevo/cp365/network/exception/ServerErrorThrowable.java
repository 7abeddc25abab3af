package com.sylevo.cp365.network.exception;

/**
 * Wraps an HTTP error status from the server; ErrorAction shows R.string.servererror.
 */
public class ServerErrorThrowable extends Throwable {
    public ServerErrorThrowable(String message) {
        super(message);
    }
}
