package com.nornenix.commonlib.broadcast;

/**
 * Told by WifiBroadcastReceiver whether Wi-Fi is connected.
 */
public interface WifiStateListener {

    void onWifiStateChanged(boolean connected);
}
