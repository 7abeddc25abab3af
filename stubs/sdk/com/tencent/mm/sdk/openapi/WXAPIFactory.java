// Stand-in for the WeChat SDK's WXAPIFactory. Its IWXAPI plays WeChat: a sign-in request is answered,
// as WeChat answers, by starting the app's .wxapi.WXEntryActivity with the answer, which the activity
// reads through handleIntent. The answer carries the code of the system property wechat.code, or a
// user cancel when none is set.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /**
     * This stub ignores the app id, while the SDK's handle is bound to the app id it is given.
     */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in requests get an answer in this stub; any other request returns
                // false, unlike WeChat's SDK, which also sends requests such as message shares.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String code = System.getProperty("wechat.code");
                Intent intent = new Intent().setComponent(entryActivity(context));
                intent.putExtra("wechat.errCode", code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra("wechat.code", code);
                intent.putExtra("wechat.state", ((SendAuth.Req) req).state);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wechat.errCode")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("wechat.errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.code = intent.getStringExtra("wechat.code");
                resp.state = intent.getStringExtra("wechat.state");
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static ComponentName entryActivity(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities) {
                if (activity.name.endsWith(".wxapi.WXEntryActivity")) {
                    return new ComponentName(context.getPackageName(), activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no .wxapi.WXEntryActivity in the manifest");
    }
}
