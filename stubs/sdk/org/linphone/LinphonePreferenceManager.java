// Stand-in for the Linphone Android app's LinphonePreferenceManager: one per process, made with the
// context it is first asked with.
package org.linphone;

import android.content.Context;

public class LinphonePreferenceManager {
    private static LinphonePreferenceManager instance;
    private final Context context;

    private LinphonePreferenceManager(Context context) {
        this.context = context;
    }

    public static synchronized LinphonePreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LinphonePreferenceManager(context);
        }
        return instance;
    }
}
