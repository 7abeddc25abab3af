/*
 * Makes a log tag from a class's simple name, e.g. "LogUtil".
 */
package com.sylevo.cp365.service.apn;

public class LogUtil {

    public static String makeLogTag(Class cls) {
        return cls.getSimpleName();
    }
}
