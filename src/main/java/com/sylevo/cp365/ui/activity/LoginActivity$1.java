package com.sylevo.cp365.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sylevo.cp365.util.HuaweiUtil;

class LoginActivity$1 extends Handler {
    final LoginActivity activity;

    LoginActivity$1(LoginActivity loginactivity) {
        this.activity = loginactivity;

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000) {
            HuaweiUtil.UserInfo userinfo = (HuaweiUtil.UserInfo) msg.getData().get("UserInfo");

            this.activity.thirdPartyLogin(userinfo.openId, "2");
        }

    }
}
