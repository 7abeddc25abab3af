// Stand-in for mediastreamer2's org.linphone.mediastream.Log: writes to android.util.Log under the tag
// "Linphone", the message being the arguments joined.
package org.linphone.mediastream;

public final class Log {
    private static final String TAG = "Linphone";

    public static void i(Object... objects) {
        android.util.Log.i(TAG, join(objects));
    }

    public static void w(Throwable t, Object... objects) {
        android.util.Log.w(TAG, join(objects), t);
    }

    public static void e(Throwable t, Object... objects) {
        android.util.Log.e(TAG, join(objects), t);
    }

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o);
        }
        return sb.toString();
    }
}
