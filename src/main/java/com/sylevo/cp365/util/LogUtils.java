/*
 * Builds log tags from class simple names and writes debug-level log lines.
 */
package com.sylevo.cp365.util;

import android.util.Log;

public class LogUtils {

    public static String makeLogTag(Class cls) {
        return cls.getSimpleName();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
