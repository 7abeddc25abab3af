package com.sylevo.cp365.ui.activity;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

class PersonalDrawmoneyRecordActivity$4 extends ErrorAction {

    PersonalDrawmoneyRecordActivity$4(PersonalDrawmoneyRecordActivity activity1, Context context)
    {
        super(context);
        activity = activity1;
    }

    @Override
    public void showError(Throwable throwable)
    {
        super.showError(throwable);
        activity.dismissProgress();
        activity.recyclerViewUtil.onLoadMoreFailed();
    }

    @Override
    public void call(Object obj)
    {
        showError((Throwable)obj);
    }

    final PersonalDrawmoneyRecordActivity activity;
}
