package com.sylevo.cp365.util.VphoneUtil;

/**
 * Renders a voice message's length, e.g. 8 -> 8", 75 -> 1'15".
 */
public class TimeRender {
    public static String getTime(long seconds) {
        if (seconds < 60) {
            return seconds + "\"";
        }
        return seconds / 60 + "'" + seconds % 60 + "\"";
    }
}
