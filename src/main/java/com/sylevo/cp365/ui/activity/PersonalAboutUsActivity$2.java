package com.sylevo.cp365.ui.activity;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

class PersonalAboutUsActivity$2 extends ErrorAction {

    PersonalAboutUsActivity$2(PersonalAboutUsActivity activity1, Context context)
    {
        super(context);
        activity = activity1;
    }

    @Override
    public void showError(Throwable throwable)
    {
        super.showError(throwable);
    }

    @Override
    public void call(Object obj)
    {
        showError((Throwable)obj);
    }

    final PersonalAboutUsActivity activity;
}
