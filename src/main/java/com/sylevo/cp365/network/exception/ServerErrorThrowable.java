package com.sylevo.cp365.network.exception;

/**
 * Wraps an HTTP error status from the server; the error handler shows R.string.servererror.
 */
public class ServerErrorThrowable extends Throwable {
    public ServerErrorThrowable(String message) {
        super(message);
    }
}
