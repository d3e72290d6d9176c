/*
 * Handles a device choice from the index screen's device popup: it shows the chosen device's name
 * in a 500 ms toast and closes the popup.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.adapter.DeviceSelectListener;
import com.nornenix.privateclouds.util.ToastUtil;

class DeviceSwitchListener implements DeviceSelectListener {
    final IndexActivity activity;

    DeviceSwitchListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void onDeviceSelected(DeviceInfo deviceInfo) {
        ToastUtil.showToastWithDuration(IndexActivity.appContext, "已切换到" + deviceInfo.mDeviceName, 500);
        this.activity.devicePopup.dismiss();
    }
}
