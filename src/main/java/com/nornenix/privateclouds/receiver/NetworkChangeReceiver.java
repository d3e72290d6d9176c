/*
 * When a broadcast arrives, and the network type reported by NetworkUtil is Wi-Fi with the global
 * sync flag on, this receiver asks the ConnectManage singleton to send its broadcast. It then
 * checks the singleton's connected message list against its connected device list, looking for
 * entries whose device IDs match and whose type is "pc". The singleton is looked up through the
 * application context on every call, so the receiver keeps no state of its own.
 */
package com.nornenix.privateclouds.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.pc.network.IPmsgInfo;
import com.nornenix.privateclouds.config.AppConfig;
import com.nornenix.privateclouds.util.NetworkUtil;

import java.util.List;

/**
 * 监听网络改变的广播Receiver
 */
public class NetworkChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            // Nothing happens unless getNetworkType returns TYPE_WIFI and sync is enabled. Every other
            // case, including a null context, is ignored.
            if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                if (AppConfig.syncEnabled) {
                    broadcastAndFindPcs(context);
                }
            }
        }
    }

    /**
     * 发送广播并遍历已连接的设备
     */
    private void broadcastAndFindPcs(Context context) {

        // Sends first, then reads the lists; a null or empty message list ends the method.
        ConnectManage.getInstance(context.getApplicationContext()).sendBroadcas();
        List<IPmsgInfo> list = ConnectManage.getInstance(context.getApplicationContext()).getConnIpMsg();
        if (list != null && list.size() > 0) {
            for (IPmsgInfo info : list) {
                // The device list is fetched again for each message entry rather than once before
                // the loop.
                List<DeviceInfo> deviceInfos = ConnectManage.getInstance(context.getApplicationContext()).getConnDeviceInfo();
                if (deviceInfos != null) {
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        if (deviceInfo.mDeviceID.equals(info.mDeviceID) && (deviceInfo.mDeviceType != null
                                && deviceInfo.mDeviceType.equalsIgnoreCase("pc"))) {
                            // 匹配到的PC设备目前不做处理
                        }
                    }
                } else {
                    // A null device list ends the walk over all remaining message entries, not
                    // only the current one.
                    break;
                }
            }
        }
    }
}
