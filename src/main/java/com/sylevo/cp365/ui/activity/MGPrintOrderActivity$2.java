package com.sylevo.cp365.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MGPrintOrderActivity$2 implements SwipeRefreshLayout.OnRefreshListener {
    final MGPrintOrderActivity activity;

    MGPrintOrderActivity$2(MGPrintOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Restarts discovery. Event 101 later stops the refresh spinner.
        activity.bluetoothUtil.startDiscovery();
    }
}
