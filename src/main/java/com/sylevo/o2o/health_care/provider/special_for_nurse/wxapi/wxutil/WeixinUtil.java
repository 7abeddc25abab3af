/*
 * Keeps the context and API handle given at construction. isWeixinInstalled asks the package
 * manager for the WeChat package: finding it means installed, and NameNotFoundException means not
 * installed.
 */
package com.sylevo.o2o.health_care.provider.special_for_nurse.wxapi.wxutil;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信登录工具
 */
public class WeixinUtil {
    private final Context context;
    private final IWXAPI api;

    public WeixinUtil(Context context, IWXAPI api) {
        this.context = context;
        this.api = api;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
