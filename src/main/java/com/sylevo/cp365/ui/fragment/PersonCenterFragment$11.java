package com.sylevo.cp365.ui.fragment;

import android.text.TextUtils;

import com.sylevo.cp365.caibodata.UploadPicData;

import rx.functions.Action1;

/**
 * Upload success. An empty URL ends the flow silently. Otherwise the returned URL is saved as the
 * user's avatar; only the avatar argument is filled, and the other three are "".
 */
class PersonCenterFragment$11 implements Action1<UploadPicData> {

    final PersonCenterFragment fragment;

    PersonCenterFragment$11(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void call(UploadPicData obj) {
        UploadPicData pic = (UploadPicData) obj;
        if (!TextUtils.isEmpty(pic.getUrl())) {
            String url = pic.getUrl();
            fragment.showProgressDialog("正在联网，请稍后...");
            //调修改头像api
            fragment.subscribeAsync(fragment.appClient.modifyUserInfo(fragment.userId, url, "", "", ""),
                    new PersonCenterFragment$9(fragment),
                    new PersonCenterFragment$10(fragment, fragment.getActivity()));
        }
    }
}
