// Stand-in for the Huawei ID sign-in SDK: signIn answers the listener with the openid of the system
// property huawei.openid, or a cancel when none is set.
package com.huawei.hwid;

import android.app.Activity;

public class HuaweiIdSignIn {
    private static String signedIn;

    public interface SignInListener {
        void onSignIn(String openId);

        void onCancel();
    }

    public static void signIn(Activity activity, SignInListener listener) {
        signedIn = System.getProperty("huawei.openid");
        if (signedIn == null) {
            listener.onCancel();
        } else {
            listener.onSignIn(signedIn);
        }
    }

    public static void signOut() {
        signedIn = null;
    }
}
