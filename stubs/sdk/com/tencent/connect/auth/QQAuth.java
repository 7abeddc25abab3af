// Stand-in for the Tencent QQ open SDK's QQAuth: login answers the listener with the openid of the
// system property qq.openid (as a JSON object, the SDK's answer form), or a cancel when none is set.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuth {
    private boolean sessionValid;

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String openId = System.getProperty("qq.openid");
        if (openId == null) {
            listener.onCancel();
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("openid", openId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sessionValid = true;
        listener.onComplete(response);
    }

    public void logout(Context context) {
        sessionValid = false;
    }
}
