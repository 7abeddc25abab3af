package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends com.sylevo.cp365.ui.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.loginEtUsername = finder.castView((View) finder.findRequiredView(source, R.id.login_et_username, "field 'loginEtUsername'"), R.id.login_et_username, "field 'loginEtUsername'");

        target.loginEtPassword = finder.castView((View) finder.findRequiredView(source, R.id.login_et_password, "field 'loginEtPassword'"), R.id.login_et_password, "field 'loginEtPassword'");
        View forgetPasswordView = (View) finder.findRequiredView(source, R.id.login_tv_forgetpassword, "field 'loginTvForgetpassword' and method 'forgetPassword'");

        target.loginTvForgetpassword = finder.castView(forgetPasswordView, R.id.login_tv_forgetpassword, "field 'loginTvForgetpassword'");
        forgetPasswordView.setOnClickListener(new LoginActivity$$ViewBinder$1(this, target));

        View confirmView = (View) finder.findRequiredView(source, R.id.login_btn_confirm, "field 'loginBtnConfirm' and method 'login'");
        target.loginBtnConfirm = finder.castView(confirmView, R.id.login_btn_confirm, "field 'loginBtnConfirm'");
        confirmView.setOnClickListener(new LoginActivity$$ViewBinder$2(this, target));

        View registerView = (View) finder.findRequiredView(source, R.id.login_btn_register, "field 'loginBtnRegister' and method 'register'");
        target.loginBtnRegister = finder.castView(registerView, R.id.login_btn_register, "field 'loginBtnRegister'");
        registerView.setOnClickListener(new LoginActivity$$ViewBinder$3(this, target));

        View qqView = (View) finder.findRequiredView(source, R.id.login_third_qq, "field 'loginThirdQQ' and method 'doQQLogin'");
        target.loginThirdQQ = finder.castView(qqView, R.id.login_third_qq, "field 'loginThirdQQ'");
        qqView.setOnClickListener(new LoginActivity$$ViewBinder$4(this, target));

        View wechatView = (View) finder.findRequiredView(source, R.id.login_third_wechat, "field 'loginThirdWechat' and method 'doWechatLogin'");
        target.loginThirdWechat = finder.castView(wechatView, R.id.login_third_wechat, "field 'loginThirdWechat'");
        wechatView.setOnClickListener(new LoginActivity$$ViewBinder$5(this, target));

        View huaweiView = (View) finder.findRequiredView(source, R.id.login_third_huawei, "method 'huaweiLogin'");

        huaweiView.setOnClickListener(new LoginActivity$$ViewBinder$6(this, target));

        View callPhoneView = (View) finder.findRequiredView(source, R.id.login_callphone, "method 'callPhone'");

        callPhoneView.setOnClickListener(new LoginActivity$$ViewBinder$7(this, target));
    }

    @Override
    public void unbind(T target) {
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
