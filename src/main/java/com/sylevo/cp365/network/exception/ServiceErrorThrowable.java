/*
 * A Throwable subclass that carries only a message and adds no behaviour.
 */
package com.sylevo.cp365.network.exception;

public class ServiceErrorThrowable extends Throwable {
    public ServiceErrorThrowable(String message) {
        super(message);
    }
}
