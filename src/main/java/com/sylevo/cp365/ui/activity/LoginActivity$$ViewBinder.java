/*
 * Binds the login screen's views and click handlers at runtime, as ButterKnife's generated binders
 * do. bind looks up each view by id in the source, stores it in the matching LoginActivity field
 * and attaches a debounced click listener that calls the activity's handler. unbind clears those
 * fields again. Both methods call the BaseActivity binder first, so that class's bindings are set
 * up before these and cleared before these are.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends com.sylevo.cp365.ui.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so any views bound by BaseActivity exist before this
        // screen's own bindings are added.
        super.bind(finder, target, source);

        // findRequiredView fails with an error naming the quoted field when the layout has no such
        // id; castView then casts the found view to the field's declared type.
        target.loginEtUsername = finder.castView(finder.findRequiredView(source, R.id.login_et_username, "field 'loginEtUsername'"), R.id.login_et_username, "field 'loginEtUsername'");

        target.loginEtPassword = finder.castView(finder.findRequiredView(source, R.id.login_et_password, "field 'loginEtPassword'"), R.id.login_et_password, "field 'loginEtPassword'");
        // One lookup serves both the field and the click handler, which is why the description
        // string names both.
        View forgetPasswordView = finder.findRequiredView(source, R.id.login_tv_forgetpassword, "field 'loginTvForgetpassword' and method 'forgetPassword'");

        target.loginTvForgetpassword = finder.castView(forgetPasswordView, R.id.login_tv_forgetpassword, "field 'loginTvForgetpassword'");
        // DebouncingOnClickListener suppresses a second click arriving in the same burst, so a
        // quick double tap calls forgetPassword once.
        forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.forgetPassword(p0);
            }
        });

        View confirmView = finder.findRequiredView(source, R.id.login_btn_confirm, "field 'loginBtnConfirm' and method 'login'");
        target.loginBtnConfirm = finder.castView(confirmView, R.id.login_btn_confirm, "field 'loginBtnConfirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.login(p0);
            }
        });

        View registerView = finder.findRequiredView(source, R.id.login_btn_register, "field 'loginBtnRegister' and method 'register'");
        target.loginBtnRegister = finder.castView(registerView, R.id.login_btn_register, "field 'loginBtnRegister'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.register(p0);
            }
        });

        // The third-party handlers are called without the clicked view, unlike login and register,
        // because their target methods take no parameter.
        View qqView = finder.findRequiredView(source, R.id.login_third_qq, "field 'loginThirdQQ' and method 'doQQLogin'");
        target.loginThirdQQ = finder.castView(qqView, R.id.login_third_qq, "field 'loginThirdQQ'");
        qqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doQQLogin();
            }
        });

        View wechatView = finder.findRequiredView(source, R.id.login_third_wechat, "field 'loginThirdWechat' and method 'doWechatLogin'");
        target.loginThirdWechat = finder.castView(wechatView, R.id.login_third_wechat, "field 'loginThirdWechat'");
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doWechatLogin();
            }
        });

        // This view and the call view below are bound only as click targets, with no field, so
        // unbind has nothing to clear for them.
        View huaweiView = finder.findRequiredView(source, R.id.login_third_huawei, "method 'huaweiLogin'");

        huaweiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.huaweiLogin();
            }
        });

        View callPhoneView = finder.findRequiredView(source, R.id.login_callphone, "method 'callPhone'");

        callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.callPhone(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to the views.
        super.unbind(target);
        target.loginEtUsername = null;
        target.loginEtPassword = null;
        target.loginTvForgetpassword = null;
        target.loginBtnConfirm = null;
        target.loginBtnRegister = null;
        target.loginThirdQQ = null;
        target.loginThirdWechat = null;
    }
}
