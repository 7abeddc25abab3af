package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.sylevo.cp365.caibodata.BaseData;
import com.sylevo.cp365.caibodata.ThirdLoginUnboundData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.network.exception.ThirdLoginErrorThrowable;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.util.HuaweiUtil;

class LoginActivity$7 extends ErrorAction {
    final LoginActivity activity;

    LoginActivity$7(LoginActivity loginactivity, Context context) {
        super(context);
        this.activity = loginactivity;
    }

    @Override
    public void showError(Throwable throwable) {
        if (throwable instanceof ThirdLoginErrorThrowable) {
            BaseData baseData = new Gson().fromJson(String.valueOf(throwable.getMessage()), BaseData.class);
            if (baseData.getCode().equals("0205")) {
                ThirdLoginUnboundData data = new Gson().fromJson(String.valueOf(throwable.getMessage()), ThirdLoginUnboundData.class);
                Intent intent = BoundPhoneActivity.createIntent(activity, "0",
                        data.getThirdLoginSource(), data.getThirdLoginId());
                activity.startActivity(intent);
            } else {
                activity.showToast(baseData.getMessage());
                HuaweiUtil.logout();

            }
        } else {
            activity.showToast(throwable.getMessage());
            HuaweiUtil.logout();
        }
        new ServiceManager(activity.getApplicationContext()).stopService();
        activity.dismissProgress();
    }
}
