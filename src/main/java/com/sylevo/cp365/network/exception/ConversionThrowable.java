package com.sylevo.cp365.network.exception;

/**
 * Wraps a conversion failure of a response; the error handler shows R.string.conversionerror.
 */
public class ConversionThrowable extends Throwable {
    public ConversionThrowable(String message) {
        super(message);
    }
}
