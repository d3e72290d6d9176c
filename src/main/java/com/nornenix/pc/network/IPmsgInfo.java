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

	/**
	 * Expects "id/port/ip". If the ip part is missing, port and ip are both reset to "".
	 */
	public IPmsgInfo(String str) {
		String[] sl = str.split("/");
		mDeviceID = sl[0];
		try {
			port = sl[1];
			ip = sl[2];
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
