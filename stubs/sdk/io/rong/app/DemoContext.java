// Stand-in for the RongCloud sample app's DemoContext: keeps the chat user infos and the chat
// SharedPreferences (DEMO_TOKEN, DEMO_USERID, DEMO_USER_NAME, DEMO_USER_PORTRAIT). Nothing here calls
// the sample's init(Context), so the preferences are the running application's.
package io.rong.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylevo.cp365.CaiboApp;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DemoContext {
    private static DemoContext instance;
    private final List<UserInfo> userInfos = new ArrayList<>();

    public static synchronized DemoContext getInstance() {
        if (instance == null) {
            instance = new DemoContext();
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return CaiboApp.getInstance().getSharedPreferences("rong_demo", Context.MODE_PRIVATE);
    }

    public void deleteUserInfos() {
        userInfos.clear();
    }

    /** The sample loaded its friends' infos here; this app adds none, so the list is what is kept. */
    public List<UserInfo> loadAllUserInfos() {
        return userInfos;
    }
}
