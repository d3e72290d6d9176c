package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;

/**
 * Leaving for the Wi-Fi settings while a device is connected: the connection is closed first.
 */
class ExitConfirmListener implements View.OnClickListener {
    final TransmissionActivity activity;

    ExitConfirmListener(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeviceInfo device = ConnectManage.getInstance(activity.getApplicationContext()).getConnDev();
        if (device != null) {
            ConnectManage.getInstance(activity.getApplicationContext()).disconnect(device.mDeviceID);
        }
        activity.openWifiSettings();
    }
}
