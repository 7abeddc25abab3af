package com.sylevo.cp365.service.apn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Turns the push service on or off for this device and binds it to the signed-in account. The
 * state is kept in the "push_service" preferences, where the push client reads it.
 */
public class ServiceManager {
    private final SharedPreferences prefs;

    public ServiceManager(Context context) {
        prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
    }

    public void startService(String userId, String nickName) {
        prefs.edit().putBoolean("started", true).putString("userId", userId)
                .putString("name", nickName).apply();
    }

    public void stopService() {
        prefs.edit().putBoolean("started", false).apply();
    }

    public void bindAccount(String userId, String trueName) {
        prefs.edit().putString("userId", userId).putString("name", trueName).apply();
    }

    /** Marks a pushed notice (packet id, sender) as read. */
    public void markRead(String packetId, String from) {
        prefs.edit().putString("read:" + packetId, from).apply();
    }

    public void unbindAccount() {
        prefs.edit().remove("userId").remove("name").apply();
    }
}
