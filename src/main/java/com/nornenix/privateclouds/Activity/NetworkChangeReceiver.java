/*
 * Reacts to a broadcast by checking the network type, and on Wi-Fi reconnects each stored IP
 * message whose device ID matches a device from the shared ConnectManage singleton.
 */
package com.nornenix.privateclouds.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.pc.network.IPmsgInfo;

import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(context != null)
		{
			int nNetType = com.nornenix.privateclouds.util.NetworkUtil.getNetworkType(context);
			// 1: connected over Wi-Fi, reconnect the known devices
			if(nNetType == ConnectivityManager.TYPE_WIFI)
			{
				List<IPmsgInfo> lstIPmsgInfo = ConnectManage.getInstance(context.getApplicationContext()).getConnIpMsg();
				if(lstIPmsgInfo != null && lstIPmsgInfo.size() > 0)
				{
					for(IPmsgInfo ipmsg : lstIPmsgInfo)
					{
						// The device list is fetched again for every message, and a null list ends
						// the loop, so later messages are skipped.
						List<DeviceInfo> lstdevInfo = ConnectManage.getInstance(context.getApplicationContext()).getConnDeviceInfo();
						if(lstdevInfo != null)
						{
							for(DeviceInfo info : lstdevInfo)
							{
								// If several device entries share an ID, connByIpMsg runs once per
								// matching entry.
								if(info.mDeviceID.equals(ipmsg.mDeviceID))
									ConnectManage.getInstance(context.getApplicationContext()).connByIpMsg(ipmsg);
							}
						}else {
							break;
						}
					}
				}
			}
		}
	}
}
