package com.sylevo.cp365.ui.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.rong.app.DemoContext;
import io.rong.app.RongCloudEvent;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

class LoginActivity$8$1  extends RongIMClient.ConnectCallback {
    final LoginActivity$8 outer;

    LoginActivity$8$1(LoginActivity$8 loginActivity$8) {
        this.outer = loginActivity$8;
    }

    @Override
    public void onTokenIncorrect() {
        Log.i("RongIM onToken :", "111");
        outer.activity.routeAfterLogin();
    }

    @Override
    public void onSuccess(String userid) {
        Log.i("RongIM onSuccess :", userid);

        DemoContext.getInstance().deleteUserInfos();
        DemoContext.getInstance().loadAllUserInfos();

        SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();

        editor.putString("DEMO_USERID", outer.userId);
        editor.apply();

        Uri portrait = Uri.parse("");
        if (!TextUtils.isEmpty(outer.portraitUrl)) {
            portrait = Uri.parse(outer.portraitUrl);
        }

        UserInfo userInfo = new UserInfo(outer.userId, outer.userName, portrait);
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        RongCloudEvent.init(outer.activity.getApplicationContext());
        RongCloudEvent.getInstance().setOtherListener();
        outer.activity.routeAfterLogin();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.i("RongIM onError :", String.valueOf(errorCode));
        outer.activity.routeAfterLogin();
    }
}
