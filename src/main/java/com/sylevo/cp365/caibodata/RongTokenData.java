/*
 * Reply holding only a token string.
 */
package com.sylevo.cp365.caibodata;

public class RongTokenData {
    private String token;

    public String getToken() {
        return token;
    }
}
