/*
 * Reply holding only an openid.
 */
package com.sylevo.cp365.caibodata;

public class QQUserInfo {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
