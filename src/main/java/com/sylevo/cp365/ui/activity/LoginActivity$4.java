package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.sylevo.cp365.callback.ICallBack;

class LoginActivity$4 implements ICallBack {
    final LoginActivity activity;

    LoginActivity$4(LoginActivity loginactivity) {
        this.activity = loginactivity;

    }

    @Override
    public final void onCallBack(int i, Object... args) {
        if (i == 9) {
            activity.reviewDialog.dismiss();
            Intent xcIntent = new Intent(activity, CompleteInfoActivity.class);
            activity.startActivityForResult(xcIntent, 0);
        } else if (i == 10) {
            activity.reviewDialog.dismiss();
            activity.routeAfterLogin();
        } else if (i == 11) {
            String phoneNumber = args[0].toString();
            Intent it = new Intent(Intent.ACTION_CALL);
            it.setData(Uri.parse(phoneNumber));
            activity.startActivity(it);
        }
    }
}
