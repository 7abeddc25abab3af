/*
 * Turns an error from an Rx subscription into user feedback chosen by the throwable's class. A
 * parse failure shows the server's own message from its JSON, and a security failure logs out and
 * opens the login screen. Network, server and conversion failures show fixed strings, and anything
 * else shows its own message. RxJava hands the error in through the untyped call(Object), which
 * forwards to showError.
 */
package com.sylevo.cp365.network;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.network.exception.ConversionThrowable;
import com.sylevo.cp365.network.exception.NetErrorThrowable;
import com.sylevo.cp365.network.exception.ParseThrowable;
import com.sylevo.cp365.network.exception.SecurityThrowable;
import com.sylevo.cp365.network.exception.ServerErrorThrowable;
import com.sylevo.cp365.service.apn.LogUtil;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.util.LogUtils;

import rx.functions.Action1;

public class ErrorAction implements Action1{
    public  static final String TAG = LogUtil.makeLogTag(ErrorAction.class);
    Context context;

    public ErrorAction(Context context) {
        this.context=context;
    }

    public void showError(Throwable throwable) {
        if (throwable instanceof ParseThrowable) {
            LogUtils.log(TAG, context.getString(R.string.parseerror));
            try {
                // The message is expected to be the raw JSON body; bad JSON or a null result or
                // field lands in the catch, and then no toast appears.
                ResultData resultData = new Gson().fromJson(throwable.getMessage(), ResultData.class);
                // Only a non-empty message with a code other than "0000" is shown.
                if (resultData.getMessage().length() > 0 && !resultData.getCode().equals("0000")) {
                    Toast.makeText(context, resultData.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (throwable instanceof SecurityThrowable) {
            // The session is cleared before the login screen starts, and the context must be a
            // BaseActivity or the finish cast below throws.
            CaiboApp.getInstance().logout();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            ((BaseActivity) context).finish();

            if (throwable.getMessage().length() > 0) {
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (throwable instanceof NetErrorThrowable) {
            Toast.makeText(context, context.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof ServerErrorThrowable) {
            Toast.makeText(context, R.string.servererror, Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof ConversionThrowable) {
            Toast.makeText(context, context.getString(R.string.conversionerror), Toast.LENGTH_SHORT).show();
        } else {
            // Unrecognised throwables show their own message and print their stack trace.
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            throwable.printStackTrace();
        }
    }

    @Override
    public void call(Object o) {
        // Action1 is used raw, so the object is cast here; anything that is not a Throwable throws
        // ClassCastException.
        call((Throwable) o);
    }

    public void call(Throwable throwable) {
        showError(throwable);
    }
}
