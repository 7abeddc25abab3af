/*
 * Keeps an Activity and a Handler in static fields set by init(), which must run before login(). A
 * successful sign-in wraps the openId in a UserInfo and sends it to that Handler, while a
 * cancelled one sends nothing. logout() only calls the SDK's sign-out.
 */
package com.sylevo.cp365.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hwid.HuaweiIdSignIn;

import java.io.Serializable;

/**
 * 华为帐号登录：登录成功后以 what=10000、Bundle "UserInfo" 通知 init 时给的 Handler
 */
public class HuaweiUtil {
    private static Activity activity;
    private static Handler handler;

    public static void init(Activity activity, Handler handler) {
        HuaweiUtil.activity = activity;
        HuaweiUtil.handler = handler;
    }

    public static void login() {
        HuaweiIdSignIn.signIn(activity, new HuaweiIdSignIn.SignInListener() {
            @Override
            public void onSignIn(String openId) {
                UserInfo userInfo = new UserInfo();
                userInfo.openId = openId;
                Bundle data = new Bundle();
                data.putSerializable("UserInfo", userInfo);
                // obtainMessage() binds the message to this handler, so sendMessage() delivers it
                // on the handler's own thread.
                Message msg = handler.obtainMessage(10000);
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void logout() {
        HuaweiIdSignIn.signOut();
    }

    public static class UserInfo implements Serializable {
        public String openId;
    }
}
