package com.sylevo.cp365.network.exception;

/**
 * Result code 0100 or no login: the error handler logs out, opens the login
 * screen and shows the message.
 */
public class SecurityThrowable extends Throwable {
    public SecurityThrowable(String message) {
        super(message);
    }
}
