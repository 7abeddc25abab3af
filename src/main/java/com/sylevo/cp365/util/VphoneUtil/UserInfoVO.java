/*
 * Plain holder for a SIP user. UserInfoUtil.getFriendInfo sets both fields only for a friend with
 * a non-empty id; otherwise both stay null.
 */
package com.sylevo.cp365.util.VphoneUtil;

/**
 * A SIP user: user id and domain, both Base64-encoded.
 */
public class UserInfoVO extends ResponseResult {
    private String userid;
    private String sipDomain;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSipDomain() {
        return sipDomain;
    }

    public void setSipDomain(String sipDomain) {
        this.sipDomain = sipDomain;
    }
}
