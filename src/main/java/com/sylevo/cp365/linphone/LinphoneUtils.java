/*
 * Returns the core's current calls as a fixed-size List backed by the array from getCalls; add and
 * remove throw.
 */
package com.sylevo.cp365.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import java.util.Arrays;
import java.util.List;

public final class LinphoneUtils {

    private LinphoneUtils() {
    }

    public static List<LinphoneCall> getLinphoneCalls(LinphoneCore lc) {
        return Arrays.asList(lc.getCalls());
    }
}
