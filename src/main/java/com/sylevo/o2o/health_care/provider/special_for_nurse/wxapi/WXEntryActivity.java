/*
 * onCreate passes the WeChat callback intent to the SDK handler, which reports to onReq or onResp
 * on this activity, and then finishes at once. Only a successful auth response is forwarded, as a
 * broadcast with action RECEIVER_ACTION carrying the code in extra "code". Failed, cancelled and
 * non-auth responses end without any broadcast.
 */
package com.sylevo.o2o.health_care.provider.special_for_nurse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权成功后把code广播给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String RECEIVER_ACTION = "com.sylevo.o2o.health_care.provider.special_for_nurse.weixinauth.RECEIVER_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(RECEIVER_ACTION);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
    }
}
