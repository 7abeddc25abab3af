package com.sylevo.cp365.ui.fragment;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

class ServiceSettingAccompanyingFragment$2
        extends ErrorAction
{
    final ServiceSettingAccompanyingFragment fragment;

    ServiceSettingAccompanyingFragment$2(ServiceSettingAccompanyingFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Anything passed in that is not a Throwable fails the cast with ClassCastException.
     */
    @Override
    public void call(Object error)
    {
        showError((Throwable)error);
    }

    /**
     * The error is shown first, then the fragment's progress dialog is dismissed.
     */
    @Override
    public void showError(Throwable throwable)
    {
        super.showError(throwable);
        this.fragment.dismissProgressDialog();
    }
}
