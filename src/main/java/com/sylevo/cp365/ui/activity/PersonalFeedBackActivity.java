/*
 * Collects free-text feedback and submits it for the signed-in user. The submit click trims the
 * input and rejects empty text with a toast. Otherwise it sends the text with the current
 * account's user id. When the call succeeds, it confirms and closes the screen; failures go to
 * ErrorAction.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.network.ErrorAction;

import rx.functions.Action1;

/**
 * Sends the user's feedback text to the service.
 */
public class PersonalFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        final EditText content = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                // Trimming first means input made only of spaces or newlines counts as empty and
                // is never sent.
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入反馈内容");
                    return;
                }
                showProgress("正在提交，请稍后...");
                subscribe(appClient.submitFeedback(CaiboApp.getInstance().getCurrentAccount().userId, text),
                        new Action1() {
                            @Override
                            public void call(Object result) {
                                showToast("提交成功");
                                finish();
                            }
                        }, new ErrorAction(PersonalFeedBackActivity.this));
            }
        });
    }
}
