package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.caibodata.DrawRecords;

import rx.functions.Action1;

class PersonalDrawmoneyRecordActivity$3 implements Action1 {

    PersonalDrawmoneyRecordActivity$3(PersonalDrawmoneyRecordActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void call(Object object)
    {
        DrawRecords data = (DrawRecords)object;
        activity.dismissProgress();
        if(data.getCode().equals("0000"))
        {
            activity.pageIndex++;
            activity.records.addAll(data.getData());
            activity.recyclerViewUtil.setNoMore(data.getData().size() < 10);
            activity.adapter.notifyDataSetChanged();
        } else
        {
            activity.showToast(data.getMessage());
        }
    }

    final PersonalDrawmoneyRecordActivity activity;
}
