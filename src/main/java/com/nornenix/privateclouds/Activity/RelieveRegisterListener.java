/*
 * On a successful bind, it logs the device id, marks the device as connected, stores it as
 * ConnectManage's current device, shows a toast and reloads the activity's device list.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.ToastUtil;

class RelieveRegisterListener implements ConnectManage.OnRegisterPCListener
{
    final RelieveBindActivity activity;

    RelieveRegisterListener(RelieveBindActivity relieveBindActivity)
    {
        activity = relieveBindActivity;
    }

    @Override
    public void success(DeviceInfo deviceInfo)
    {
        LogUtil.log((new StringBuilder()).append("绑定设备成功！deviceID=").append(deviceInfo.mDeviceID).toString());
        // The status is set to "1" before setConnDeviceInfo receives the info, so the stored
        // device carries that status.
        deviceInfo.mConnStatus = "1";
        ConnectManage.getInstance(activity.getApplicationContext()).setConnDeviceInfo(deviceInfo);
        ToastUtil.showLongToast(activity.context, "绑定成功！");
        activity.loadDevices();
    }
}
