package com.sylevo.cp365.network.exception;

/**
 * Carries the whole body of a third-party login answer with code 0205 (account not bound) or 0001.
 */
public class ThirdLoginErrorThrowable extends Throwable {
    public ThirdLoginErrorThrowable(String message) {
        super(message);
    }
}
