/*
 * A dialog on R.layout.dialog_review with a fixed message and three actions, each reported only
 * through the callback: confirm gives 9, the review_cancel view gives 10 and the hotline view
 * gives 11 with a tel: URI. None of them dismisses the dialog.
 */
package com.sylevo.cp365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.callback.ICallBack;

/**
 * Shown to an account whose profile is not yet filled in:
 * 9 = complete it, 10 = go on, 11 = call the hotline (args[0] is the tel: URI).
 */
public class ReviewinitialDialog extends Dialog {

    public ReviewinitialDialog(Context context, final ICallBack callBack) {
        super(context);
        setContentView(R.layout.dialog_review);
        ((TextView) findViewById(R.id.review_message)).setText("您的资料尚未完善，完善资料并通过审核后即可接单。");
        TextView confirm = (TextView) findViewById(R.id.review_confirm);
        confirm.setText("完善资料");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(9);
            }
        });
        TextView later = (TextView) findViewById(R.id.review_cancel);
        // Shown here explicitly, so the second button appears whatever its visibility in the
        // layout.
        later.setVisibility(View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(10);
            }
        });
        findViewById(R.id.review_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses 11 here, unlike the 8 the other review dialogs send for the same hotline
                // view.
                callBack.onCallBack(11, "tel:4000-000-000");
            }
        });
    }
}
