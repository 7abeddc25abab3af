package com.sylevo.cp365.network.exception;

/**
 * Carries the whole body of an answer with code 0201 (no such user).
 */
public class UserNoExitErrorThrowable extends Throwable {
    public UserNoExitErrorThrowable(String message) {
        super(message);
    }
}
