/*
 * Builds a plain-text profile for the signed-in doctor or nurse from the account held by the
 * application object and shows it in one text view. The static line() helper formats each
 * label-value row. Other profile screens in this package share that helper and the same layout.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;

/**
 * Basic information of a signed-in doctor or nurse, from the stored account.
 */
public class PersonalDetailActivity extends BaseActivity {
    public static final String PART_ID_KEY = "partId";

    public static Intent newIntent(Context context, String partId) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        intent.putExtra(PART_ID_KEY, partId);
        return intent;
    }

    /** One "label：value" line; an empty value shows as "". */
    static String line(String label, String value) {
        // Uses a full-width colon and ends every row with a newline, so concatenated rows stack
        // and the last row leaves a trailing line break; for example, line("姓名", null) gives
        // "姓名：\n".
        return label + "：" + (value == null ? "" : value) + "\n";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        Account account = CaiboApp.getInstance().getCurrentAccount();
        ((TextView) findViewById(R.id.personal_detail_tv)).setText(line("姓名", account.trueName)
                + line("手机号", account.userMobile)
                + line("职称", account.professionName)
                + line("医院", account.hospitalName)
                + line("科室", account.firstDepartmentName)
                + line("擅长", account.skilledSymptom));
    }
}
