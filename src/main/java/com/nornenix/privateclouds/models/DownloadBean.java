/*
 * Describes one download with its URL, file name, save path and network type. A static helper
 * reports the device's current network type as one of the three constants.
 */
package com.nornenix.privateclouds.models;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DownloadBean {

	private String mDownloadUrl;
	private String mFileName;
	private String mSavePath;
	/**
	 * Starts as "none" and changes only through setNetType; getNetworkType returns a value and
	 * does not set this field.
	 */
	private String mNetType = NETWORK_TYPE_NONE;
	public static final String NETWORK_TYPE_WIFI = "wifi";
	public static final String NETWORK_TYPE_MOBILE = "mobile";
	public static final String NETWORK_TYPE_NONE = "none";

	public static String getNetworkType(Context context) {
		String netType = NETWORK_TYPE_NONE;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo gives a null state, which counts as not connected.
		NetworkInfo.State state = info != null ? info.getState() : null;
		// CONNECTING counts the same as CONNECTED.
		if (state == NetworkInfo.State.CONNECTED
				|| state == NetworkInfo.State.CONNECTING) {
			netType = NETWORK_TYPE_WIFI;
		} else {
			// Mobile is checked only when Wi-Fi is neither connected nor connecting, so Wi-Fi wins
			// when both are up.
			info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			state = info != null ? info.getState() : null;
			if (state == NetworkInfo.State.CONNECTED
					|| state == NetworkInfo.State.CONNECTING) {
				netType = NETWORK_TYPE_MOBILE;
			}
		}
		return netType;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public String getFileName() {
		return mFileName;
	}

	public String getNetType() {
		return mNetType;
	}

	public String getSavePath() {
		return mSavePath;
	}

	public void setDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}

	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public void setNetType(String mNetType) {
		this.mNetType = mNetType;
	}

	public void setSavePath(String mSavePath) {
		this.mSavePath = mSavePath;
	}

	
}
