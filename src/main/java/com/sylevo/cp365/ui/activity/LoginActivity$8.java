package com.sylevo.cp365.ui.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.sylevo.cp365.caibodata.RongTokenData;

import io.rong.app.DemoContext;
import io.rong.imkit.RongIM;

import rx.functions.Action1;

class LoginActivity$8 implements Action1 {
    final LoginActivity activity;
    final String portraitUrl;
    final String userName;
    final String userId;

    LoginActivity$8(LoginActivity loginactivity, String overallHeadImg, String userName, final String userId) {
        this.activity = loginactivity;
        this.portraitUrl = overallHeadImg;
        this.userName = userName;
        this.userId = userId;

    }

    @Override
    public void call(Object obj) {

        RongTokenData data = (RongTokenData) obj;
        Log.i("RongIM RongTokenData :", data.getToken());

        SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();
        editor.putString("DEMO_TOKEN", data.getToken());
        editor.putString("DEMO_USER_PORTRAIT", this.portraitUrl);
        editor.putString("DEMO_USER_NAME", this.userName);

        editor.apply();

        RongIM.connect(data.getToken(), new LoginActivity$8$1(this));
    }
}
