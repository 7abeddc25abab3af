package com.sylevo.cp365.caibodata.exclution;

public class OfferPrice {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
