/*
 * Shows the signed-in user's available balance, fetched with getUserInfo and formatted in yuan
 * with two decimals. Tapping the records row opens the withdrawal records screen. The layout's
 * list view is hidden, so the records are reached only through that row.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.exclution.UserData;
import com.sylevo.cp365.network.ErrorAction;

import rx.functions.Action1;

/**
 * My account: the balance from getUserInfo; the records row opens the withdrawal records.
 */
public class PersonalMyAccountActivity extends BaseActivity {
    TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        balance = (TextView) findViewById(R.id.myaccount_balance);
        findViewById(R.id.myaccount_list_recyclerview).setVisibility(View.GONE);
        findViewById(R.id.myaccount_showlist_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalMyAccountActivity.this, PersonalDrawmoneyRecordActivity.class));
            }
        });
        showProgress("正在联网，请稍后...");
        subscribe(appClient.getUserInfo(CaiboApp.getInstance().getCurrentAccount().userId), new Action1<UserData>() {
            @Override
            public void call(UserData data) {
                String fee = data.getUser().getUserValidFee();
                // TextUtils.isEmpty treats null and "" alike, so both show ￥0.00. Any other value
                // is parsed and rounded to two places; for example, "12.5" becomes ￥12.50 and
                // "3.456" becomes ￥3.46.
                balance.setText(String.format("￥%.2f", TextUtils.isEmpty(fee) ? 0d : Double.parseDouble(fee)));
            }
        }, new ErrorAction(this));
    }
}
