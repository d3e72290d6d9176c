/*
 * Handles a successful pairing with a computer: it logs the device ID, shows a toast, sets the
 * device's mConnStatus to "1" and passes it to ConnectManage as the connected device. The status
 * is set on the same object before setConnDeviceInfo is called, so that call receives the device
 * already marked.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.ToastUtil;

class RegisterPCListener implements ConnectManage.OnRegisterPCListener {
    final IndexActivity activity;

    RegisterPCListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void success(DeviceInfo deviceInfo) {
        LogUtil.log("绑定设备成功！deviceID=" + deviceInfo.mDeviceID);
        ToastUtil.showToastWithDuration(IndexActivity.appContext, "绑定成功", 500);
        deviceInfo.mConnStatus = "1";
        ConnectManage.getInstance(this.activity.getApplicationContext()).setConnDeviceInfo(deviceInfo);
    }
}
