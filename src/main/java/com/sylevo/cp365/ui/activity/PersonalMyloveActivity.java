/*
 * Shows how many hearts the signed-in user has received, read from the user info detail that
 * getUserInfo returns.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.exclution.UserData;
import com.sylevo.cp365.network.ErrorAction;

import rx.functions.Action1;

/**
 * My love: the hearts patients have given, from getUserInfo.
 */
public class PersonalMyloveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylove);
        final TextView num = (TextView) findViewById(R.id.mylove_num);
        showProgress("正在联网，请稍后...");
        subscribe(appClient.getUserInfo(CaiboApp.getInstance().getCurrentAccount().userId), new Action1<UserData>() {
            @Override
            public void call(UserData data) {
                // A missing detail block and a null count both show "0", so the view never
                // displays null.
                String heartNum = data.getUserInfoDetail() == null ? null : data.getUserInfoDetail().getHeartNum();
                num.setText(heartNum == null ? "0" : heartNum);
            }
        }, new ErrorAction(this));
    }
}
