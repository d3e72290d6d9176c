/*
 * Forwards scan events to the index screen's handler as messages 25 (start), 24 (finish) and 26
 * (error), so the UI work runs on the handler's thread. The connection-status listener is
 * registered only when a scan finishes, just before message 24 is queued.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.data.ScanCallback;

class IndexSyncStateListener implements ScanCallback {
    final IndexActivity activity;

    IndexSyncStateListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void onScanFinish() {
        ConnectManage.getInstance(this.activity.getApplicationContext()).setConnectionStatusChangeListener(this.activity.connectionListener);
        this.activity.handler.sendEmptyMessage(24);
    }

    public void onScanStart() {
        this.activity.handler.sendEmptyMessage(25);
    }

    public void onScanError() {
        this.activity.handler.sendEmptyMessage(26);
    }
}
