package com.sylevo.cp365.ui.activity;

import android.content.Context;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.service.apn.ServiceManager;

class LoginActivity$3 extends ErrorAction {
    final LoginActivity activity;

    LoginActivity$3(LoginActivity loginactivity, Context context) {
        super(context);
        this.activity = loginactivity;
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        new ServiceManager(CaiboApp.getContext()).stopService();
        activity.dismissProgress();

    }

}
