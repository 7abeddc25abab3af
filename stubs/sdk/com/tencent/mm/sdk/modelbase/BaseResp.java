// Stand-in for the WeChat SDK's BaseResp: WeChat's answer, handed to the app's entry activity.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
