/*
 * Holds a device id, port and IP address, parsed from and formatted back to a slash-separated
 * "id/port/ip" string.
 */
package com.nornenix.pc.network;

/**
 * 设备信息.
 *
 */
public class IPmsgInfo {

	// 设备唯一标识id
	public String mDeviceID;

	public String port;

	public String ip;

	public IPmsgInfo() {
		super();
	}

	public IPmsgInfo(String address) {
		String[] parts = address.split("/");
		mDeviceID = parts[0];
		try {
			port = parts[1];
			ip = parts[2];
		} catch (Exception e) {
			port = "";
			ip = "";
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return mDeviceID + "/" + port + "/" + ip;
	}
}
