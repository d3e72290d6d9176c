/*
 * Holds a remote device's identity, its user and its connection status. It converts to and from a
 * slash-separated string of six fields in a fixed order.
 */
package com.nornenix.pc.network;

public class DeviceInfo {
	public DeviceInfo() {
	}

	/**
	 * Needs at least six "/"-separated parts or indexing throws. A "/" inside any field shifts
	 * every later field.
	 */
	public DeviceInfo(String deviceinfo) {
		String szDeviceInfo[] = deviceinfo.split("/");
		mDeviceID = szDeviceInfo[0];
		mDeviceType = szDeviceInfo[1];
		mDeviceName = szDeviceInfo[2];
		mUserID = szDeviceInfo[3];
		mUserName = szDeviceInfo[4];
		mConnStatus = szDeviceInfo[5];
	}

	public String mDeviceID;
	public String mDeviceType;
	public String mDeviceName;
	public String mUserID;
	public String mUserName;
	public String mConnStatus; //连接状态
	public int result;
	
	public String toString() {
		return mDeviceID + "/" + mDeviceType + "/" + mDeviceName + "/"
				+ mUserID + "/" + mUserName + "/" + mConnStatus;
	}
}
