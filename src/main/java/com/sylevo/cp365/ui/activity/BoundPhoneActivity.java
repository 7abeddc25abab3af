/*
 * Reads a mobile number and password, checks them, sends them with the third-party source and id
 * from the launching intent and the saved city code, and posts the server's answer on the event
 * bus before closing.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.ThirdLoginData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.CaiboSetting;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

/**
 * Binds a mobile number to a third-party sign-in that has no account yet. The server answers
 * as a third-party sign-in does; the answer goes to LoginActivity on the event bus, which signs in
 * with it.
 */
public class BoundPhoneActivity extends BaseActivity {
    EditText mobileView;
    EditText passwordView;

    /**
     * thirdLoginSource and thirdLoginId are read back in bindPhone; from is stored too.
     */
    public static Intent createIntent(Context context, String from, String thirdLoginSource,
            String thirdLoginId) {
        Intent intent = new Intent(context, BoundPhoneActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("thirdLoginSource", thirdLoginSource);
        intent.putExtra("thirdLoginId", thirdLoginId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        mobileView = (EditText) findViewById(R.id.bound_et_mobile);
        passwordView = (EditText) findViewById(R.id.bound_et_password);
        findViewById(R.id.bound_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    /**
     * Runs on the confirm click; a rejected mobile or password ends it before any request.
     */
    void bindPhone() {
        String mobile = mobileView.getText().toString();
        String password = passwordView.getText().toString();
        if (!checkMobileAndPassword(mobile, password)) {
            return;
        }
        showProgress("正在绑定，请稍后...");
        // CITYCODE falls back to "" when no city is saved. The answer goes to the success action;
        // failures go to ErrorAction.
        subscribe(appClient.bindPhone(mobile, password, getIntent().getStringExtra("thirdLoginSource"),
                getIntent().getStringExtra("thirdLoginId"), CaiboSetting.getString(this, "CITYCODE", "")),
                new Action1<ThirdLoginData>() {
                    @Override
                    public void call(ThirdLoginData result) {
                        // Posted, not returned as an activity result, so any registered subscriber
                        // gets the ThirdLoginData; then this screen closes.
                        EventBus.getDefault().post(result);
                        finish();
                    }
                }, new ErrorAction(this));
    }
}
