/*
 * A dialog on R.layout.dialog_review with a fixed message and confirm label; confirm calls back
 * with 0 and the hotline view with 8 plus a tel: URI. Neither click dismisses it, so the callback
 * decides when it closes.
 */
package com.sylevo.cp365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.callback.ICallBack;

/**
 * Shown when the review failed:
 * 0 = fill the profile in again, 8 = call the hotline (args[0] is the tel: URI).
 */
public class ReviewfailedDialog extends Dialog {

    public ReviewfailedDialog(Context context, final ICallBack callBack) {
        super(context);
        setContentView(R.layout.dialog_review);
        ((TextView) findViewById(R.id.review_message)).setText("您的资料审核未通过，请重新完善资料。");
        TextView confirm = (TextView) findViewById(R.id.review_confirm);
        confirm.setText("重新完善");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(0);
            }
        });

        // The URI is passed as the extra argument; the dialog itself does not dial.
        findViewById(R.id.review_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(8, "tel:4000-000-000");
            }
        });
    }
}
