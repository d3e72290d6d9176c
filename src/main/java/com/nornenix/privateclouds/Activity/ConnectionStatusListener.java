/*
 * Keeps the main album screen in step with the PC link. On connect or disconnect it updates the
 * online icon and upload banner, and refreshes the photo list and, once it exists, the video list.
 * Deletion-sync results are ignored.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.pc.network.ConnectManage;

import java.util.List;

class ConnectionStatusListener implements ConnectManage.ConnectionStatusChangeListener {
    final AlbumMainActivity activity;

    ConnectionStatusListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connect() {
        this.activity.pcOnlineIcon.setVisibility(View.VISIBLE);
        this.activity.photoFragment.refresh();
        this.activity.updateUploadBanner();
        // videoFragment may not have been created yet, so it is checked for null first.
        if (this.activity.videoFragment != null) {
            this.activity.videoFragment.refreshAdapter();
        }
    }

    @Override
    public void disconnect() {
        // The icon is hidden only when ConnectManage is not still connecting, so a disconnect
        // reported while a connection is in progress leaves it shown.
        if (!(ConnectManage.getInstance(this.activity.getApplicationContext())).isConnecting()) {
            this.activity.pcOnlineIcon.setVisibility(View.GONE);
        }

        this.activity.updateUploadBanner();
        this.activity.photoFragment.refresh();
        if (this.activity.videoFragment != null) {
            this.activity.videoFragment.refreshAdapter();
        }
    }

    @Override
    public void onFinishSyncDeleteRecord(List<String> records, String s) {
    }
}
