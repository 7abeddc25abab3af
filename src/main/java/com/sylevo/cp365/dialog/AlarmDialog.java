/*
 * A dialog on R.layout.dialog_alarm: the private constructor fills title and message, hides the
 * title when it is null or empty, shows cancel only for type 1 and makes cancel just dismiss; each
 * public constructor then sets confirm to dismiss and pass on to its listener or callback. The
 * button labels can be changed afterwards.
 */
package com.sylevo.cp365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.callback.IRespCallBack;

/**
 * A prompt with a title, a message and confirm/cancel buttons. Confirm runs the listener given,
 * or calls the callback back with 0; cancel only closes.
 * Type 1 shows the cancel button.
 */
public class AlarmDialog extends Dialog {
    private final TextView confirmView;
    private final TextView cancelView;

    public AlarmDialog(Context context, int type, final View.OnClickListener listener, String title,
            String message) {
        this(context, type, title, message);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands the clicked view to the listener.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public AlarmDialog(Context context, final IRespCallBack callBack, String message) {
        // Type 1 with an empty title: no title line, cancel shown.
        this(context, 1, "", message);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onCallBack(0);
            }
        });
    }

    public AlarmDialog(Context context, int type, final IRespCallBack callBack, String title,
            String message) {
        this(context, type, title, message);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onCallBack(0);
            }
        });
    }

    private AlarmDialog(Context context, int type, String title, String message) {
        super(context);
        setContentView(R.layout.dialog_alarm);
        TextView titleView = (TextView) findViewById(R.id.alarm_title);
        titleView.setText(title);
        // A null or empty title hides the title line rather than leaving a blank one.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.alarm_message)).setText(message);
        confirmView = (TextView) findViewById(R.id.alarm_confirm);
        cancelView = (TextView) findViewById(R.id.alarm_cancel);
        // Any type other than 1 hides cancel, leaving confirm alone.
        cancelView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Changes the confirm label only; its click action stays as the constructor set it.
     */
    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }
}
