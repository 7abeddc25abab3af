/*
 * Reads and writes typed values in the private preferences file caibo_setting, fetching it afresh
 * on each call. Unset keys give false, "" or 0 unless a default is passed. It also stores a chat
 * partner as JSON and opens the picture viewer.
 */
package com.sylevo.cp365.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sylevo.cp365.caibodata.ChatRongYunData;
import com.sylevo.cp365.ui.activity.ImagePreviewActivity;

/** The app's settings, kept in one SharedPreferences file. */
public class CaiboSetting {
    private static final String PREFS_NAME = "caibo_setting";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Keeps the partner of the chat about to be opened. */
    public static void saveChatRongYunData(Context context, ChatRongYunData data) {
        // Serialised with Gson under the key ChatRongYunData, replacing any earlier partner; it
        // can be read back with getString and Gson.
        putString(context, "ChatRongYunData", new Gson().toJson(data));
    }

    /** Opens the picture at the given address in the large view. */
    public static void showBigPicture(Context context, String url) {
        // The address is passed as the EXTRA_IMAGE_URI extra for ImagePreviewActivity to read.
        context.startActivity(new Intent(context, ImagePreviewActivity.class).putExtra(ImagePreviewActivity.EXTRA_IMAGE_URI, url));
    }
}
