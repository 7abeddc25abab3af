package com.sylevo.cp365.ui.fragment;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

class ServiceSettingCareFragment$2
        extends ErrorAction {
    ServiceSettingCareFragment$2(ServiceSettingCareFragment fragment, Context context) {
        super(context);
    }

    /**
     * error must be a Throwable. No progress dialog is dismissed on this path.
     */
    @Override
    public void call(Object error) {
        showError((Throwable) error);
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
    }
}
