/*
 * Shows the signed-in escort's name, ID card number, mobile number and escort hospital, read from
 * the stored account. The values are formatted with PersonalDetailActivity.line into the shared
 * personal detail layout, and null values show as empty after their labels.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;

/**
 * Basic information of an accompanying escort (role 003), from the stored account.
 */
public class PzPersonalDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        Account account = CaiboApp.getInstance().getCurrentAccount();
        ((TextView) findViewById(R.id.personal_detail_tv)).setText(
                PersonalDetailActivity.line("姓名", account.trueName)
                + PersonalDetailActivity.line("身份证号", account.userIdCardNo)
                + PersonalDetailActivity.line("手机号", account.userMobile)
                + PersonalDetailActivity.line("陪诊医院", account.hospitalName));
    }
}
