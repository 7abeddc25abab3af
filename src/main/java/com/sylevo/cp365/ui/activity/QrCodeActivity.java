/*
 * Fetches the signed-in user's QR code image from the server, sending the account's user id and
 * mobile number. The response body is decoded into a bitmap inside the observable chain and then
 * shown in the image view. Both request and decode failures reach ErrorAction.
 */
package com.sylevo.cp365.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.network.ErrorAction;

import java.io.IOException;

import retrofit.mime.TypedInput;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The doctor's QR code: the image the server draws for the signed-in user (AppClient.getQrcode).
 */
public class QrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        final ImageView qrcode = (ImageView) findViewById(R.id.qrcode_iv);
        Account account = CaiboApp.getInstance().getCurrentAccount();
        showProgress("正在加载，请稍后...");
        subscribe(appClient.getQrcode(account.userId, account.userMobile)
                .map(new Func1<TypedInput, Bitmap>() {
                    @Override
                    public Bitmap call(TypedInput image) {
                        try {
                            return BitmapFactory.decodeStream(image.in());
                        } catch (IOException e) {
                            // Func1 cannot throw the checked IOException, so it is rethrown
                            // unchecked. RxJava then delivers it to the error action like a
                            // network failure.
                            throw new RuntimeException(e);
                        }
                    }
                }), new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                qrcode.setImageBitmap(bitmap);
            }
        }, new ErrorAction(this));
    }
}
