/*
 * Handles a successful device registration for the settings screen: marks the device connected,
 * stores it in ConnectManage, shows its name in a toast and refreshes the connected-device count.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.ToastUtil;

class BindDeviceListener implements ConnectManage.OnRegisterPCListener {
    final SettingActivity activity;

    BindDeviceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(DeviceInfo deviceInfo) {
        LogUtil.log("绑定设备成功！deviceID=" + deviceInfo.mDeviceID);
        // Status "1" is set before storing, so the stored record already carries the connected
        // state.
        deviceInfo.mConnStatus = "1";
        ConnectManage.getInstance(this.activity.getApplicationContext()).setConnDeviceInfo(deviceInfo);
        ToastUtil.showLongToast(this.activity.context, deviceInfo.mDeviceName + "绑定成功！");
        // The count is read back from ConnectManage after setConnDeviceInfo, so it reflects
        // whatever that call stored.
        this.activity.pcCountText.setText(ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDeviceInfo().size() + "台");
    }
}
