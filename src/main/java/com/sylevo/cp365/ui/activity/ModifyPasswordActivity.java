/*
 * Checks three password fields in turn, sends the change for the signed-in account, and on success
 * returns RESULT_OK and closes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.Util;

import rx.functions.Action1;

/**
 * Changes the signed-in user's password: the old one, the new one twice.
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Old password, new password and its repeat, read on submit.
     */
    EditText oldPassword, newPassword, confirmPassword;

    /** The caller sets the class; mobile is the account's number ("" for the signed-in user). */
    public static Intent newIntent(String mobile) {
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        oldPassword = (EditText) findViewById(R.id.modify_pwd_old);
        newPassword = (EditText) findViewById(R.id.modify_pwd_new);
        confirmPassword = (EditText) findViewById(R.id.modify_pwd_confirm);
        findViewById(R.id.modify_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: empty old password, a
     * non-zero Util.checkPassword result for the new one, then a mismatched repeat.
     */
    void submit() {
        String oldPwd = oldPassword.getText().toString();
        String newPwd = newPassword.getText().toString();
        // Only emptiness is checked locally; whether the old password is right is left to the
        // server.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码");
        } else if (Util.checkPassword(newPwd) != 0) {
            showToast("新密码不符合规则");
        } else if (!newPwd.equals(confirmPassword.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else {
            showProgress("正在提交，请稍后...");
            // The user id comes from the app's current account, not the mobile extra.
            subscribe(appClient.modifyPassword(CaiboApp.getInstance().getCurrentAccount().userId, oldPwd, newPwd),
                    new Action1() {
                        @Override
                        public void call(Object result) {
                            showToast("修改成功");
                            // RESULT_OK tells the caller the change went through; failures go to
                            // ErrorAction and set no result.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, new ErrorAction(this));
        }
    }
}
