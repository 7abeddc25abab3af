/*
 * A dialog built from R.layout.dialog_progress whose single text line is replaced through
 * setMessage.
 */
package com.sylevo.cp365.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sylevo.cp365.R;

/**
 * A progress dialog: a spinner and a message.
 */
public class MDProgressDialog extends Dialog {
    private final TextView messageView;

    public MDProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        messageView = (TextView) findViewById(R.id.progress_message);
    }

    /**
     * Works before or after show(), since the text view is looked up once in the constructor.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }
}
