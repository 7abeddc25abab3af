package com.sylevo.cp365.caibodata;

public class BaseData {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return "0000".equals(code);
    }
}
