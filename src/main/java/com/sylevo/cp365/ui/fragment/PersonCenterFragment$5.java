package com.sylevo.cp365.ui.fragment;

import android.text.TextUtils;

import com.sylevo.cp365.caibodata.FeedBackData;

import rx.functions.Action1;

/**
 * Unread-message badge on MainActivity. 0 is View.VISIBLE and 8 is View.GONE. A non-zero count
 * shows the badge; counts longer than two characters show "99+", so "7" shows "7" and "120" shows
 * "99+". The number text is then hidden, leaving the badge container shown.
 */
class PersonCenterFragment$5 implements Action1<FeedBackData> {

    final PersonCenterFragment fragment;

    PersonCenterFragment$5(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void call(FeedBackData obj) {
        FeedBackData resp = (FeedBackData) obj;
        fragment.dismissProgressDialog();
        if (resp.code.equals("0000")) {
            if (!TextUtils.isEmpty(resp.data) && !resp.data.equals("0")) {
                fragment.mainActivity.rl_message_number.setVisibility(0);
                if (8 == fragment.mainActivity.rl_message_number.getVisibility())
                    fragment.mainActivity.rl_message_number.setVisibility(0);
                String s = ((FeedBackData) resp).data;
                if (s.length() <= 2)
                    fragment.mainActivity.tv_message_number.setText(s);
                else
                    fragment.mainActivity.tv_message_number.setText("99+");
                fragment.mainActivity.tv_message_number.setVisibility(8);
                return;
            } else {
                fragment.mainActivity.rl_message_number.setVisibility(8);
                return;
            }
        } else {
            fragment.showToast(((FeedBackData) resp).message);
            return;
        }
    }
}
