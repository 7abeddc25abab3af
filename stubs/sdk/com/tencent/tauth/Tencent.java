// Stand-in for the Tencent QQ open SDK's Tencent entry class. The stand-in sign-in (QQAuth.login)
// answers its listener directly, so no activity result carries a QQ answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Whether QQ is there to sign in with; here it always is. */
    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }
}
