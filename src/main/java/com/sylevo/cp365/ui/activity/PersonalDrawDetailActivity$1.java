package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.caibodata.DrawDetail;

import rx.functions.Action1;

class PersonalDrawDetailActivity$1 implements Action1 {

    PersonalDrawDetailActivity$1(PersonalDrawDetailActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void call(Object object)
    {
        DrawDetail data = (DrawDetail)object;
        activity.dismissProgress();
        if(data.getCode().equals("0000"))
        {
            activity.tikuantime.setText(android.text.TextUtils.isEmpty(data.getData().getDrawstart_date()) ? "" : data.getData().getDrawstart_date());
            activity.tikuanmoney.setText(android.text.TextUtils.isEmpty(data.getData().getFee()) ? "" : data.getData().getFee());
            activity.tikuantype.setText(android.text.TextUtils.isEmpty(data.getData().getDraw_type()) ? "" : data.getData().getDraw_type());
            activity.tikuanstutas.setText(android.text.TextUtils.isEmpty(data.getData().getStatus()) ? "" : data.getData().getStatus());
            activity.tikuandingdanhao.setText(android.text.TextUtils.isEmpty(data.getData().getDraw_order_id()) ? "" : data.getData().getDraw_order_id());
        } else
        {
            activity.showToast(data.getMessage());
        }
    }

    final PersonalDrawDetailActivity activity;
}
