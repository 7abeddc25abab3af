// Stand-in for the RongCloud sample app's RongCloudEvent: the app's listener on the chat service; the
// stand-in service sends no events, so it only keeps whether its listener is set.
package io.rong.app;

import android.content.Context;

public class RongCloudEvent {
    private static RongCloudEvent instance;
    private final Context context;
    private boolean otherListenerSet;

    private RongCloudEvent(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new RongCloudEvent(context);
        }
    }

    public static RongCloudEvent getInstance() {
        return instance;
    }

    public void setOtherListener() {
        otherListenerSet = true;
    }
}
