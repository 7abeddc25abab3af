/*
 * Holds the envelope's four fields, filled through setters, and turns them into JSON with Gson.
 * HTML escaping is off, so characters such as <, > and = stay literal in the text. Gson's default
 * leaves out null fields, including any Body field that was never set.
 */
package com.sylevo.cp365.util.VphoneUtil;

import com.google.gson.GsonBuilder;

/**
 * The envelope sent as SIP message text: {"etype","mid","uid","body":{...}}.
 */
public class SipMessageVO {
    private String etype;
    private String mid;
    private String uid;
    private Body body;

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public String toJosnString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    public static class Body {
        String content;
        String type;
        String url;
        String duration;
        String mStatus;
        String extra;
    }
}
