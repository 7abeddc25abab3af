package com.sylevo.cp365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginActivity$5 extends BroadcastReceiver {
    final LoginActivity activity;

    LoginActivity$5(LoginActivity loginactivity) {
        this.activity = loginactivity;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.showProgress("正在登录，请稍后...");
        String code = intent.getStringExtra("code");
        activity.new WechatAuthAsyncTask().execute(code);

    }
}
