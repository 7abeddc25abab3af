/*
 * Attaches the personal-center layout to a PersonCenterFragment. bind first lets the base binder
 * fill its own fields, then looks up each view by id in source, casts it to the field's type and
 * stores it on the fragment. It also hooks three click targets to fragment methods through
 * debouncing listeners. unbind reverses only the field assignments by setting each to null; the
 * listeners set during bind stay on the views. bind must run after the layout exists, because
 * every lookup is required.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

/**
 * Typed on T extends PersonCenterFragment so the same binder serves any subclass, and chains to
 * the BaseFragment binder so fields declared there are handled by its own bind and unbind.
 */
public class PersonCenterFragment$$ViewBinder<T extends PersonCenterFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T fragment, Object source) {
        // Base fields are bound before this class's own, using the same finder and source.
        super.bind(finder, fragment, source);
        // findRequiredView throws an IllegalStateException naming the quoted description when the
        // id is absent from source, and castView throws when the view is not of the field's type.
        // A layout edit that drops or retypes one of these views therefore fails here at bind
        // time, not later with a null field.
        View view = finder.findRequiredView(source, R.id.personal_img, "field 'mUser_head_image'");
        fragment.mUser_head_image = finder.castView(view, R.id.personal_img, "field 'mUser_head_image'");
        view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
        fragment.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
        view = finder.findRequiredView(source, R.id.personal_level, "field 'personalLevel'");
        fragment.personalLevel = finder.castView(view, R.id.personal_level, "field 'personalLevel'");
        view = finder.findRequiredView(source, R.id.hospital_place, "field 'hospitalPlace'");
        fragment.hospitalPlace = finder.castView(view, R.id.hospital_place, "field 'hospitalPlace'");
        view = finder.findRequiredView(source, R.id.personal_basic_myimgll, "field 'personalBasicMyimgll'");
        fragment.personalBasicMyimgll = finder.castView(view, R.id.personal_basic_myimgll, "field 'personalBasicMyimgll'");
        view = finder.findRequiredView(source, R.id.id_feedbackrate, "field 'idFeedbackrate'");
        fragment.idFeedbackrate = finder.castView(view, R.id.id_feedbackrate, "field 'idFeedbackrate'");
        view = finder.findRequiredView(source, R.id.id_ordernum, "field 'idOrdernum'");
        fragment.idOrdernum = finder.castView(view, R.id.id_ordernum, "field 'idOrdernum'");
        view = finder.findRequiredView(source, R.id.id_focusnum, "field 'idFocusnum'");
        fragment.idFocusnum = finder.castView(view, R.id.id_focusnum, "field 'idFocusnum'");
        view = finder.findRequiredView(source, R.id.personal_myaccount_num, "field 'personalMyaccountNum'");
        fragment.personalMyaccountNum = finder.castView(view, R.id.personal_myaccount_num, "field 'personalMyaccountNum'");
        view = finder.findRequiredView(source, R.id.personal_myaccount, "field 'personalMyaccount'");
        fragment.personalMyaccount = finder.castView(view, R.id.personal_myaccount, "field 'personalMyaccount'");
        view = finder.findRequiredView(source, R.id.personal_mylove_num, "field 'personalMyloveNum'");
        fragment.personalMyloveNum = finder.castView(view, R.id.personal_mylove_num, "field 'personalMyloveNum'");
        view = finder.findRequiredView(source, R.id.personal_mylove, "field 'personalMylove'");
        fragment.personalMylove = finder.castView(view, R.id.personal_mylove, "field 'personalMylove'");
        view = finder.findRequiredView(source, R.id.personal_modify_password, "field 'personalModifyPassword'");
        fragment.personalModifyPassword = finder.castView(view, R.id.personal_modify_password, "field 'personalModifyPassword'");
        view = finder.findRequiredView(source, R.id.personal_feedback_info, "field 'personalFeedbackInfo'");
        fragment.personalFeedbackInfo = finder.castView(view, R.id.personal_feedback_info, "field 'personalFeedbackInfo'");
        view = finder.findRequiredView(source, R.id.personal_hotline, "field 'personalhotline'");
        fragment.personalhotline = finder.castView(view, R.id.personal_hotline, "field 'personalhotline'");
        view = finder.findRequiredView(source, R.id.personal_access, "field 'personalAccess'");
        fragment.personalAccess = finder.castView(view, R.id.personal_access, "field 'personalAccess'");
        view = finder.findRequiredView(source, R.id.personal_about_us, "field 'personalAboutUs'");
        fragment.personalAboutUs = finder.castView(view, R.id.personal_about_us, "field 'personalAboutUs'");
        view = finder.findRequiredView(source, R.id.personal_exit_btn, "field 'personalExitBtn'");
        fragment.personalExitBtn = finder.castView(view, R.id.personal_exit_btn, "field 'personalExitBtn'");
        view = finder.findRequiredView(source, R.id.ll_qiangyue_no, "field 'll_qiangyue_no'");
        fragment.ll_qiangyue_no = finder.castView(view, R.id.ll_qiangyue_no, "field 'll_qiangyue_no'");
        // This view carries both a field and a click method, so the description names both; the
        // same view reference is reused for the listener below.
        view = finder.findRequiredView(source, R.id.personal_clear_cache, "field 'personal_clear_cache' and method 'clearCache'");
        fragment.personal_clear_cache = finder.castView(view, R.id.personal_clear_cache, "field 'personal_clear_cache'");
        // The clear-cache click is wired here, not in onCreateView. Removing @OnClick from
        // clearCache would leave the row with no listener.
        // Click listener for the clear-cache row. DebouncingOnClickListener drops rapid repeat
        // taps, so the dialog is not stacked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // fragment is the final bind parameter captured by this listener, so a tap calls
                // clearCache on that instance, even after unbind.
                fragment.clearCache();
            }
        });
        view = finder.findRequiredView(source, R.id.aboutus_righttv, "field 'aboutusRightTv'");
        fragment.aboutusRightTv = finder.castView(view, R.id.aboutus_righttv, "field 'aboutusRightTv'");
        // No field holds this view; it is looked up only to attach the listener, yet it is still
        // required, so the layout must contain it.
        view = finder.findRequiredView(source, R.id.mylove_wenhao, "method 'jumpToHtml'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.jumpToHtml();
            }
        });
        // Unlike the other two targets, goQrCode takes the clicked view, so p0 is passed through.
        view = finder.findRequiredView(source, R.id.personal_qrcode, "method 'goQrCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.goQrCode(p0);
            }
        });
    }

    @Override
    public void unbind(T fragment) {
        // Base fields are cleared first, in the same order as in bind.
        super.unbind(fragment);
        // Only the fields bound above are cleared; mylove_wenhao and personal_qrcode have no
        // field, and the click listeners from bind and from onCreateView are not removed here.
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
