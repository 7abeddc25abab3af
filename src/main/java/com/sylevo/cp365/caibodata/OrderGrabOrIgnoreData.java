package com.sylevo.cp365.caibodata;

public class OrderGrabOrIgnoreData {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
