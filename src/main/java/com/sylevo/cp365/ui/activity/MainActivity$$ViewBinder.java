/*
 * Connects MainActivity's view fields to the views of its layout and clears them again. bind first
 * lets the BaseActivity binder do its own work. It then looks up each required id in source
 * through the ButterKnife finder, casts the view to the field's type and stores it on the target.
 * The guide overlay also gets a click listener that calls the activity's clickMainGuide. unbind
 * mirrors this: it delegates to the parent first, then nulls every field that bind set, so the
 * activity keeps no view references afterwards.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

/**
 * T is bounded by MainActivity so each assignment below type-checks against that class's
 * declarations; the super calls handle whatever the base binder binds.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description when source has no view
     * with that id, and castView fails likewise when the view is not of the field's type. A layout
     * change therefore shows up here at bind time rather than as a null later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        target.mGroup = finder.castView(finder.findRequiredView(source, R.id.maintab_rgroup, "field 'mGroup'"), R.id.maintab_rgroup, "field 'mGroup'");
        target.rbtn_home = finder.castView(finder.findRequiredView(source, R.id.maintab_rbtn_home, "field 'rbtn_home'"), R.id.maintab_rbtn_home, "field 'rbtn_home'");
        target.rbtn_appointment = finder.castView(finder.findRequiredView(source, R.id.maintab_rbtn_appointment, "field 'rbtn_appointment'"), R.id.maintab_rbtn_appointment, "field 'rbtn_appointment'");
        target.btn_demander = finder.castView(finder.findRequiredView(source, R.id.maintab_rbtn_demander, "field 'btn_demander'"), R.id.maintab_rbtn_demander, "field 'btn_demander'");
        target.rbtn_mine = finder.castView(finder.findRequiredView(source, R.id.maintab_rbtn_mine, "field 'rbtn_mine'"), R.id.maintab_rbtn_mine, "field 'rbtn_mine'");
        target.mainContent = finder.castView(finder.findRequiredView(source, R.id.main_content, "field 'mainContent'"), R.id.main_content, "field 'mainContent'");
        // viewLineTop is declared as a plain View, so the found view is stored without a cast.
        target.viewLineTop = finder.findRequiredView(source, R.id.view_line_top, "field 'viewLineTop'");
        target.ivDotStatus = finder.castView(finder.findRequiredView(source, R.id.iv_dot_status, "field 'ivDotStatus'"), R.id.iv_dot_status, "field 'ivDotStatus'");
        target.tvDotStatus = finder.castView(finder.findRequiredView(source, R.id.tv_dot_status, "field 'tvDotStatus'"), R.id.tv_dot_status, "field 'tvDotStatus'");
        target.llUserStatus = finder.castView(finder.findRequiredView(source, R.id.ll_user_status, "field 'llUserStatus'"), R.id.ll_user_status, "field 'llUserStatus'");
        target.rl_message = finder.castView(finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'"), R.id.rl_message, "field 'rl_message'");
        target.rl_message_number = finder.castView(finder.findRequiredView(source, R.id.rl_message_number, "field 'rl_message_number'"), R.id.rl_message_number, "field 'rl_message_number'");
        target.tv_message_number = finder.castView(finder.findRequiredView(source, R.id.tv_message_number, "field 'tv_message_number'"), R.id.tv_message_number, "field 'tv_message_number'");
        target.make_appointment_ll_selector = finder.castView(finder.findRequiredView(source, R.id.make_appointment_ll_selector, "field 'make_appointment_ll_selector'"), R.id.make_appointment_ll_selector, "field 'make_appointment_ll_selector'");
        target.make_appointment_tv_not_handle = finder.castView(finder.findRequiredView(source, R.id.make_appointment_tv_not_handle, "field 'make_appointment_tv_not_handle'"), R.id.make_appointment_tv_not_handle, "field 'make_appointment_tv_not_handle'");
        target.make_appointment_tv_have_handle = finder.castView(finder.findRequiredView(source, R.id.make_appointment_tv_have_handle, "field 'make_appointment_tv_have_handle'"), R.id.make_appointment_tv_have_handle, "field 'make_appointment_tv_have_handle'");
        target.toolbarActionbar = finder.castView(finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'"), R.id.toolbar_actionbar, "field 'toolbarActionbar'");
        target.bottomLoveLl = finder.castView(finder.findRequiredView(source, R.id.bottom_love_ll, "field 'bottomLoveLl'"), R.id.bottom_love_ll, "field 'bottomLoveLl'");
        target.loveImg = finder.castView(finder.findRequiredView(source, R.id.love_img, "field 'loveImg'"), R.id.love_img, "field 'loveImg'");
        // The description names both the field and the method because this one view serves both;
        // the single lookup is cast for rl_main_guide and also receives the click listener.
        view = finder.findRequiredView(source, R.id.main_guide_rl, "field 'rl_main_guide' and method 'clickMainGuide'");
        target.rl_main_guide = finder.castView(view, R.id.main_guide_rl, "field 'rl_main_guide'");
        // The debouncing listener filters rapid repeat taps before calling clickMainGuide.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickMainGuide();
            }
        });
        target.updateImg = finder.castView(finder.findRequiredView(source, R.id.update_img, "field 'updateImg'"), R.id.update_img, "field 'updateImg'");
    }

    /**
     * Calls the parent first, then nulls exactly the fields bind assigned; the click listener
     * stays attached to the guide view itself.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mGroup = null;
        target.rbtn_home = null;
        target.rbtn_appointment = null;
        target.btn_demander = null;
        target.rbtn_mine = null;
        target.mainContent = null;
        target.viewLineTop = null;
        target.ivDotStatus = null;
        target.tvDotStatus = null;
        target.llUserStatus = null;
        target.rl_message = null;
        target.rl_message_number = null;
        target.tv_message_number = null;
        target.make_appointment_ll_selector = null;
        target.make_appointment_tv_not_handle = null;
        target.make_appointment_tv_have_handle = null;
        target.toolbarActionbar = null;
        target.bottomLoveLl = null;
        target.loveImg = null;
        target.rl_main_guide = null;
        target.updateImg = null;
    }
}
