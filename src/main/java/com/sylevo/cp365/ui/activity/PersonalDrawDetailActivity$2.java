package com.sylevo.cp365.ui.activity;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

class PersonalDrawDetailActivity$2 extends ErrorAction {

    PersonalDrawDetailActivity$2(PersonalDrawDetailActivity activity1, Context context)
    {
        super(context);
        activity = activity1;
    }

    @Override
    public void showError(Throwable throwable)
    {
        super.showError(throwable);
        activity.dismissProgress();
    }

    @Override
    public void call(Object obj)
    {
        showError((Throwable)obj);
    }

    final PersonalDrawDetailActivity activity;
}
