package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.cp365.R;

/**
 * Shows one message passed in the extras (msgId, orderType, orderId, msgType, content, time).
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ((TextView) findViewById(R.id.message_detail_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.message_detail_content)).setText(getIntent().getStringExtra("content"));
    }
}
