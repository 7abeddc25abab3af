package com.sylevo.cp365.network.exception;

/**
 * Carries the raw response body that could not be parsed;
 * the error handler logs it and shows its message if it has one.
 */
public class ParseThrowable extends Throwable {
    public ParseThrowable(String message) {
        super(message);
    }
}
