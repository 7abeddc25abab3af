/*
 * Registers an account from a mobile number and password entered on screen. register() reads both
 * fields and stops if checkMobileAndPassword rejects them. Otherwise it sends the pair along with
 * the stored city code. On success, it stores the mobile number as the last login name and closes
 * the screen.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.CaiboSetting;

import rx.functions.Action1;

/**
 * Registers a new account with a mobile number and a password, then returns to login.
 */
public class RegisterActivity extends BaseActivity {
    EditText mobileView;
    EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mobileView = (EditText) findViewById(R.id.register_et_mobile);
        passwordView = (EditText) findViewById(R.id.register_et_password);
        findViewById(R.id.register_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    void register() {
        final String mobile = mobileView.getText().toString();
        String password = passwordView.getText().toString();
        // checkMobileAndPassword is inherited from the base activity. A false result returns
        // before the progress dialog or any request starts.
        if (!checkMobileAndPassword(mobile, password)) {
            return;
        }
        showProgress("正在注册，请稍后...");
        // When no city code has been saved, an empty string is sent in its place.
        subscribe(appClient.register(mobile, password, CaiboSetting.getString(this, "CITYCODE", "")),
                new Action1<ResultData>() {
                    @Override
                    public void call(ResultData result) {
                        showToast("注册成功，请登录");
                        // Writes the registered mobile under the last login name key, replacing
                        // whatever account was stored there before.
                        CaiboSetting.putString(RegisterActivity.this, "lastAccout_loginname", mobile);
                        finish();
                    }
                }, new ErrorAction(this));
    }
}
