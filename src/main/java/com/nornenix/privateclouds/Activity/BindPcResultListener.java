/*
 * Handles a successful PC registration for BindPcActivity by recording the device with
 * ConnectManage and moving the user on to IndexActivity.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.ConnectManage.OnRegisterPCListener;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.util.LogUtil;

class BindPcResultListener implements OnRegisterPCListener {
	
	final BindPcActivity activity;

	BindPcResultListener(BindPcActivity bindPcActivity) {

		this.activity=bindPcActivity;
	}

	@Override
	public void success(DeviceInfo connDeviceInfo) {
		LogUtil.log("绑定设备成功！deviceID=" + connDeviceInfo.mDeviceID);
		// The status is set to "1" before the device is stored, so the stored copy carries it;
		// finishing afterward removes the bind screen from the back stack.
		connDeviceInfo.mConnStatus = "1";
		ConnectManage.getInstance(activity.getApplicationContext())
				.setConnDeviceInfo(connDeviceInfo);

		Intent intent = new Intent(activity.context, IndexActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
