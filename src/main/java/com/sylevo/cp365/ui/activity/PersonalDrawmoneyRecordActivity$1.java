package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.caibodata.DrawRecords;

import rx.functions.Action1;

class PersonalDrawmoneyRecordActivity$1 implements Action1 {

    PersonalDrawmoneyRecordActivity$1(PersonalDrawmoneyRecordActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void call(Object object)
    {
        DrawRecords data = (DrawRecords)object;
        activity.dismissProgress();
        if(data.getCode().equals("0000"))
            if(data.getData().size() == 0)
            {
                activity.showToast("\u6682\u65E0\u76F8\u5173\u6570\u636E");
            } else
            {
                activity.records.clear();
                activity.records.addAll(data.getData());
                activity.recyclerViewUtil.setNoMore(data.getData().size() < 10);
                activity.adapter.notifyDataSetChanged();
            }
        else
            activity.showToast(data.getMessage());
    }

    final PersonalDrawmoneyRecordActivity activity;
}
