/*
 * Reply with public code, message and data strings.
 */
package com.sylevo.cp365.caibodata;

public class FeedBackData {
    public String code;
    public String message;
    public String data;
}
