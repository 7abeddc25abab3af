/*
 * Reads a mobile number and new password, checks them with the base screen's rule, sends them to
 * the server, and on success shows a toast and closes.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.network.ErrorAction;

import rx.functions.Action1;

/**
 * Sets a new password for the account of a mobile number, then returns to login.
 */
public class FindPasswordConfirmActivity extends BaseActivity {
    EditText mobileView;
    EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        mobileView = (EditText) findViewById(R.id.findpassword_et_mobile);
        passwordView = (EditText) findViewById(R.id.findpassword_et_password);
        findViewById(R.id.findpassword_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    /**
     * Runs on confirm; a failed check returns with no request and no progress shown.
     */
    void resetPassword() {
        String mobile = mobileView.getText().toString();
        String password = passwordView.getText().toString();
        if (!checkMobileAndPassword(mobile, password)) {
            return;
        }
        showProgress("正在提交，请稍后...");
        // Only the success path finishes; failures are handed to ErrorAction.
        subscribe(appClient.resetPassword(mobile, password), new Action1<ResultData>() {
            @Override
            public void call(ResultData result) {
                // Closing returns to the screen below it, where the user signs in with the new
                // password.
                showToast("密码已重置，请登录");
                finish();
            }
        }, new ErrorAction(this));
    }
}
