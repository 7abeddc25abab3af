package com.sylevo.cp365.ui.activity;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

class LoginActivity$9 extends ErrorAction {
    final LoginActivity activity;

    LoginActivity$9(LoginActivity loginactivity, Context context) {
        super(context);
        this.activity = loginactivity;

    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);

    }
}
