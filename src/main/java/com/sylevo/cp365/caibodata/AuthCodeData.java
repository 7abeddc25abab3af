/*
 * Reply holding only a code string.
 */
package com.sylevo.cp365.caibodata;

public class AuthCodeData {
    private String code;

    public String getCode() {
        return code;
    }
}
