package com.sylevo.cp365.ui.fragment;

import android.text.TextUtils;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.exclution.UserData;
import com.sylevo.cp365.util.GlideUtil;

import java.util.Locale;

import rx.functions.Action1;

/**
 * Fills the page from the user-info response. userStatus and partId, which gate the taps in
 * onClick, are set here.
 */
class PersonCenterFragment$3 implements Action1<UserData> {

    final PersonCenterFragment fragment;

    PersonCenterFragment$3(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void call(UserData obj) {
        // The loader is dismissed before the code check, so a failing response also clears it.
        fragment.dismissProgressDialog();
        UserData data = (UserData) obj;
        if (data.getCode().equals("0000")) {
            // If the detail block is null, nothing on the page changes, and userStatus and partId
            // keep their earlier values.
            if (data.getUserInfoDetail() != null) {
                fragment.userStatus = ((UserData) data).getUser().getUserStatus();
                if (!TextUtils.isEmpty(((UserData) data).getUser().getUserHeadPicUrl())) {
                    GlideUtil.loadImage(fragment.getActivity(), ((UserData) data).getUser().getUserHeadPicUrl(), fragment.mUser_head_image, R.drawable.icon_head_default);
                }
                fragment.realName = !TextUtils.isEmpty(((UserData) data).getUser().getUserRealName()) ? ((UserData) data).getUser().getUserRealName() : "";
                fragment.idCardNo = !TextUtils.isEmpty(((UserData) data).getUser().getUserIdCardNo()) ? ((UserData) data).getUser().getUserIdCardNo() : "";
                fragment.nickName = !TextUtils.isEmpty(((UserData) data).getUser().getNickName()) ? ((UserData) data).getUser().getNickName() : "";
                fragment.personalName.setText(!TextUtils.isEmpty(((UserData) data).getUser().getUserRealName()) ? ((UserData) data).getUser().getUserRealName() : "");
                fragment.personalLevel.setText(!TextUtils.isEmpty(((UserData) data).getUserInfoDetail().getProfessionName()) ? ((UserData) data).getUserInfoDetail().getProfessionName() : "");
                String s1 = !TextUtils.isEmpty(((UserData) data).getUserInfoDetail().getHospitalName()) ? ((UserData) data).getUserInfoDetail().getHospitalName() : "";
                // For example, hospital "A" and department "B" give "A/B". No hospital with
                // department "B" gives "/B".
                String s3 = !TextUtils.isEmpty(((UserData) data).getUserInfoDetail().getFirstDepartmentName()) ? (new StringBuilder()).append("/").append(((UserData) data).getUserInfoDetail().getFirstDepartmentName()).toString() : "";
                fragment.hospitalPlace.setText((new StringBuilder()).append(s1).append(s3).toString());
                // Rate, order count and heart count are set only when both praise and comment
                // counts are present.
                if (!TextUtils.isEmpty(((UserData) data).getUserInfoDetail().getPraiseSize()) && !TextUtils.isEmpty(((UserData) data).getUserInfoDetail().getCommentsSize())) {
                    if (!((UserData) data).getUserInfoDetail().getCommentsSize().equals("0")) {
                        // The rate is praise over comments, rounded to two places, times 100. For
                        // example, 45/60 = 0.75 gives "75%".
                        double d = Double.parseDouble(((UserData) data).getUserInfoDetail().getPraiseSize());
                        double d1 = Double.parseDouble(((UserData) data).getUserInfoDetail().getCommentsSize());
                        d /= d1;
                        String s = String.format(Locale.US, "%.2f", new Object[]{
                                Double.valueOf(d)
                        });
                        d = Double.parseDouble(s);
                        int i = (int) Math.round(d * 100D);
                        s3 = String.valueOf(i);
                        fragment.idFeedbackrate.setText((new StringBuilder()).append(s3).append("%").toString());
                    } else {
                        // With zero comments, the raw praise count is shown with a "%", so "5"
                        // shows "5%".
                        fragment.idFeedbackrate.setText(((UserData) data).getUserInfoDetail().getPraiseSize() + "%");
                    }
                    fragment.idOrdernum.setText(((UserData) data).getUserInfoDetail().getSubscribeSize());
                    fragment.personalMyloveNum.setText(((UserData) data).getUserInfoDetail().getHeartNum());
                }
                fragment.idFocusnum.setText(!TextUtils.isEmpty(((UserData) data).getUserInfoDetail().getAttentionSize()) ? ((UserData) data).getUserInfoDetail().getAttentionSize() : "");
                if (!TextUtils.isEmpty(((UserData) data).getUser().getUserValidFee())) { // 账户余额
                    // Two decimals with a yuan sign: "12.5" shows "￥12.50". A non-numeric value
                    // throws NumberFormatException.
                    String s2 = String.format("￥%.2f", new Object[]{
                            Double.valueOf(Double.valueOf(((UserData) data).getUser().getUserValidFee()).doubleValue())
                    });
                    fragment.personalMyaccountNum.setText(s2);
                }
                // Set last. The detail-row tap in onClick reads it.
                fragment.partId = !TextUtils.isEmpty(((UserData) data).getUser().getUserPartId()) ? ((UserData) data).getUser().getUserPartId() : "";
            }
        } else {
            fragment.showToast(((UserData) data).getMessage());
        }
    }
}
