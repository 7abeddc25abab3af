package com.sylevo.cp365.network.exception;

/**
 * Wraps a network failure (no connection, timeout); ErrorAction shows R.string.neterror.
 */
public class NetErrorThrowable extends Throwable {
    public NetErrorThrowable(String message) {
        super(message);
    }
}
