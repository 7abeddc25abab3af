package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.customview.RecyclerViewUtil;

class PersonalDrawmoneyRecordActivity$5 implements RecyclerViewUtil.RecyclerCallBack {

    PersonalDrawmoneyRecordActivity$5(PersonalDrawmoneyRecordActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onLoadMore()
    {
        activity.showProgress("\u6B63\u5728\u8054\u7F51\uFF0C\u8BF7\u7A0D\u540E...");
        activity.subscribe(activity.appClient.getDrawRecords(activity.userId, "" + activity.pageIndex * 10, "10"), new PersonalDrawmoneyRecordActivity$3(activity), new PersonalDrawmoneyRecordActivity$4(activity, activity));
    }

    final PersonalDrawmoneyRecordActivity activity;
}
