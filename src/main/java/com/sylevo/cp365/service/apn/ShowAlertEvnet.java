package com.sylevo.cp365.service.apn;

import android.content.Intent;

/**
 * A pushed notice to show, posted on the event bus; the intent carries its extras.
 */
public class ShowAlertEvnet {
    private final Intent intent;

    public ShowAlertEvnet(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
