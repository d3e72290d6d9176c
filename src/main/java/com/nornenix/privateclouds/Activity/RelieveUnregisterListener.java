/*
 * When a device is unbound, it ignores the passed info and only asks the activity to reload its
 * devices, the same reload that follows a successful bind.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;

class RelieveUnregisterListener implements ConnectManage.OnUnRegisterPCListener
{
    final RelieveBindActivity activity;

    RelieveUnregisterListener(RelieveBindActivity relieveBindActivity)
    {
        activity = relieveBindActivity;
    }

    @Override
    public void unRegister(DeviceInfo deviceInfo)
    {
        activity.loadDevices();
    }
}
