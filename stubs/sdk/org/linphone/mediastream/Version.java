// Stand-in for mediastreamer2's org.linphone.mediastream.Version: the platform's API level checks.
package org.linphone.mediastream;

import android.os.Build;

public final class Version {
    public static final int API05_ECLAIR_20 = 5;

    public static boolean sdkStrictlyBelow(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
