package com.sylevo.cp365.network.exception;

/**
 * Wraps a network failure (no connection, timeout); the error handler shows R.string.neterror.
 */
public class NetErrorThrowable extends Throwable {
    public NetErrorThrowable(String message) {
        super(message);
    }
}
