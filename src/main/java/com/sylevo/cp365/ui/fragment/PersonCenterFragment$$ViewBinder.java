package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;
import com.sylevo.cp365.customview.CircleImageView;

public class PersonCenterFragment$$ViewBinder<T extends PersonCenterFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T fragment, Object source) {
        super.bind(finder, fragment, source);
        View view1 = (View) finder.findRequiredView(source, R.id.personal_img, "field 'mUser_head_image'");
        fragment.mUser_head_image = ((CircleImageView) finder.castView(view1, R.id.personal_img, "field 'mUser_head_image'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
        fragment.personalName = ((TextView) finder.castView(view1, R.id.personal_name, "field 'personalName'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_level, "field 'personalLevel'");
        fragment.personalLevel = ((TextView) finder.castView(view1, R.id.personal_level, "field 'personalLevel'"));
        view1 = (View) finder.findRequiredView(source, R.id.hospital_place, "field 'hospitalPlace'");
        fragment.hospitalPlace = ((TextView) finder.castView(view1, R.id.hospital_place, "field 'hospitalPlace'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_basic_myimgll, "field 'personalBasicMyimgll'");
        fragment.personalBasicMyimgll = ((LinearLayout) finder.castView(view1, R.id.personal_basic_myimgll, "field 'personalBasicMyimgll'"));
        view1 = (View) finder.findRequiredView(source, R.id.id_feedbackrate, "field 'idFeedbackrate'");
        fragment.idFeedbackrate = ((TextView) finder.castView(view1, R.id.id_feedbackrate, "field 'idFeedbackrate'"));
        view1 = (View) finder.findRequiredView(source, R.id.id_ordernum, "field 'idOrdernum'");
        fragment.idOrdernum = ((TextView) finder.castView(view1, R.id.id_ordernum, "field 'idOrdernum'"));
        view1 = (View) finder.findRequiredView(source, R.id.id_focusnum, "field 'idFocusnum'");
        fragment.idFocusnum = ((TextView) finder.castView(view1, R.id.id_focusnum, "field 'idFocusnum'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_myaccount_num, "field 'personalMyaccountNum'");
        fragment.personalMyaccountNum = ((TextView) finder.castView(view1, R.id.personal_myaccount_num, "field 'personalMyaccountNum'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_myaccount, "field 'personalMyaccount'");
        fragment.personalMyaccount = ((LinearLayout) finder.castView(view1, R.id.personal_myaccount, "field 'personalMyaccount'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_mylove_num, "field 'personalMyloveNum'");
        fragment.personalMyloveNum = ((TextView) finder.castView(view1, R.id.personal_mylove_num, "field 'personalMyloveNum'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_mylove, "field 'personalMylove'");
        fragment.personalMylove = ((LinearLayout) finder.castView(view1, R.id.personal_mylove, "field 'personalMylove'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_modify_password, "field 'personalModifyPassword'");
        fragment.personalModifyPassword = ((LinearLayout) finder.castView(view1, R.id.personal_modify_password, "field 'personalModifyPassword'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_feedback_info, "field 'personalFeedbackInfo'");
        fragment.personalFeedbackInfo = ((LinearLayout) finder.castView(view1, R.id.personal_feedback_info, "field 'personalFeedbackInfo'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_hotline, "field 'personalhotline'");
        fragment.personalhotline = ((LinearLayout) finder.castView(view1, R.id.personal_hotline, "field 'personalhotline'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_access, "field 'personalAccess'");
        fragment.personalAccess = ((LinearLayout) finder.castView(view1, R.id.personal_access, "field 'personalAccess'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_about_us, "field 'personalAboutUs'");
        fragment.personalAboutUs = ((LinearLayout) finder.castView(view1, R.id.personal_about_us, "field 'personalAboutUs'"));
        view1 = (View) finder.findRequiredView(source, R.id.personal_exit_btn, "field 'personalExitBtn'");
        fragment.personalExitBtn = ((Button) finder.castView(view1, R.id.personal_exit_btn, "field 'personalExitBtn'"));
        view1 = (View) finder.findRequiredView(source, R.id.ll_qiangyue_no, "field 'll_qiangyue_no'");
        fragment.ll_qiangyue_no = ((LinearLayout) finder.castView(view1, R.id.ll_qiangyue_no, "field 'll_qiangyue_no'"));
        // This view carries both a field and a click method, so its lookup message names both.
        view1 = (View) finder.findRequiredView(source, R.id.personal_clear_cache, "field 'personal_clear_cache' and method 'clearCache'");
        fragment.personal_clear_cache = ((LinearLayout) finder.castView(view1, R.id.personal_clear_cache, "field 'personal_clear_cache'"));
        // The clear-cache click is wired here, not in onCreateView. Removing @OnClick from
        // clearCache would leave the row with no listener.
        // Click listener for the clear-cache row. DebouncingOnClickListener drops rapid repeat
        // taps, so the dialog is not stacked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.clearCache();
            }
        });
        view1 = (View) finder.findRequiredView(source, R.id.aboutus_righttv, "field 'aboutusRightTv'");
        fragment.aboutusRightTv = ((TextView) finder.castView(view1, R.id.aboutus_righttv, "field 'aboutusRightTv'"));
        // These two views have no fields. They are looked up only to attach listeners, but they
        // must still exist in the layout or binding throws.
        view1 = (View) finder.findRequiredView(source, R.id.mylove_wenhao, "method 'jumpToHtml'");
        // Click listener for the help icon next to the love count. It is debounced, so rapid
        // repeat taps open one page.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.jumpToHtml();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.personal_qrcode, "method 'goQrCode'");
        // Click listener for the QR code entry. It is debounced, so rapid repeat taps start one
        // QR screen.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.goQrCode(view);
            }
        });
    }

    /**
     * Only the fields are cleared; listeners already set on views stay until the views go away.
     * Any code that reaches these fields after unbind, such as a late network callback, sees null.
     */
    @Override
    public void unbind(T fragment) {
        super.unbind(fragment);
        fragment.mUser_head_image = null;
        fragment.personalName = null;
        fragment.personalLevel = null;
        fragment.hospitalPlace = null;
        fragment.personalBasicMyimgll = null;
        fragment.idFeedbackrate = null;
        fragment.idOrdernum = null;
        fragment.idFocusnum = null;
        fragment.personalMyaccountNum = null;
        fragment.personalMyaccount = null;
        fragment.personalMyloveNum = null;
        fragment.personalMylove = null;
        fragment.personalModifyPassword = null;
        fragment.personalFeedbackInfo = null;
        fragment.personalhotline = null;
        fragment.personalAccess = null;
        fragment.personalAboutUs = null;
        fragment.personalExitBtn = null;
        fragment.ll_qiangyue_no = null;
        fragment.personal_clear_cache = null;
        fragment.aboutusRightTv = null;
    }
}
