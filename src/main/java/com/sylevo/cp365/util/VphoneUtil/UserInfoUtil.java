package com.sylevo.cp365.util.VphoneUtil;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.service.VICService;

/**
 * The SIP account side of chat: the own SIP user is the app's user id, a friend's is theirs.
 */
public class UserInfoUtil {

    /**
     * SIP sign-in: keeps userId as the local SIP user name and starts the voice service, which
     * brings up the SIP core under that name.
     */
    public static void login(String userId, LoginListener listener) {
        if (TextUtils.isEmpty(userId)) {
            listener.onFail();
            return;
        }
        Context context = CaiboApp.getContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_username_key), userId).commit();
        context.startService(new Intent(context, VICService.class));
        listener.onSuccess();
    }

    /**
     * The friend's SIP user (Base64 id and domain), answered synchronously on the calling thread; a
     * friend without an id gets a UserInfoVO whose getUserid() is null.
     */
    public static void getFriendInfo(String appId, String userId, Context context, ResponseListener listener) {
        UserInfoVO userInfo = new UserInfoVO();
        if (!TextUtils.isEmpty(userId)) {
            userInfo.setUserid(Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP));
            userInfo.setSipDomain(Base64.encodeToString(
                    context.getString(R.string.sip_domain).getBytes(), Base64.NO_WRAP));
        }
        listener.onResponse(userInfo);
    }

    public interface LoginListener {
        void onFail();

        void onSuccess();
    }
}
