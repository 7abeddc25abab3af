/*
 * A dialog on R.layout.dialog_review showing a fixed message and confirm label; confirm reports 0
 * and the hotline view reports 8 with a tel: URI through the callback. No click here dismisses the
 * dialog; that is left to the callback.
 */
package com.sylevo.cp365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.callback.ICallBack;

/**
 * Shown while the profile is being reviewed:
 * 0 = close, 8 = call the hotline (args[0] is the tel: URI).
 */
public class ReviewingDialog extends Dialog {

    public ReviewingDialog(Context context, final ICallBack callBack) {
        super(context);
        setContentView(R.layout.dialog_review);
        ((TextView) findViewById(R.id.review_message)).setText("您的资料正在审核中，请耐心等待。");
        TextView confirm = (TextView) findViewById(R.id.review_confirm);
        confirm.setText("知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(0);
            }
        });

        // The layout's review_cancel view is left untouched here.
        findViewById(R.id.review_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(8, "tel:4000-000-000");
            }
        });
    }
}
