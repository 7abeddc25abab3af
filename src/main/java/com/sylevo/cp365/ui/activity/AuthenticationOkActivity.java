package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.sylevo.cp365.R;

/**
 * Shown once, the first time a verified doctor reaches the main screen: the review has passed.
 */
public class AuthenticationOkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_ok);
        findViewById(R.id.authentication_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
