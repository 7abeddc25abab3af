/*
 * Shows profile text for account roles that have no dedicated detail screen. The caller packs the
 * name, ID card number and nickname into the intent through newIntent. onCreate joins them with
 * the signed-in account's mobile number into one multi-line text, using
 * PersonalDetailActivity.line.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;

/**
 * Basic information of the roles 004/005/006/008/009 (carer, maternity, lactation, delivery,
 * drugstore): the name, ID card and nickname the personal centre hands over, with the stored
 * mobile number.
 */
public class OtherTypePersonalDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, String partId, String realName, String idCardNo,
                                   String nickName) {
        // Every value travels as an intent extra. Any of them may be null, and line() then shows
        // an empty value after the label.
        Intent intent = new Intent(context, OtherTypePersonalDetailActivity.class);
        intent.putExtra("partId", partId);
        intent.putExtra("realName", realName);
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("nickName", nickName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        // Only the mobile number comes from the stored account. The name, ID card number and
        // nickname come from the extras set by newIntent.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.personal_detail_tv)).setText(
                PersonalDetailActivity.line("姓名", intent.getStringExtra("realName"))
                + PersonalDetailActivity.line("身份证号", intent.getStringExtra("idCardNo"))
                + PersonalDetailActivity.line("昵称", intent.getStringExtra("nickName"))
                + PersonalDetailActivity.line("手机号", CaiboApp.getInstance().getCurrentAccount().userMobile));
    }
}
