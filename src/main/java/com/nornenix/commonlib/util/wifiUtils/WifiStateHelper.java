package com.nornenix.commonlib.util.wifiUtils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.nornenix.privateclouds.util.NetworkUtil;

public class WifiStateHelper {

    public static final int STATE_WIFI = 1;

    /** The connection type as NetworkUtil.getNetworkType gives it: STATE_WIFI on Wi-Fi. */
    public static int getNetworkState(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    /** The name of the Wi-Fi the phone is on, without the quotes Android puts around it. */
    public static String getCurrentSsid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = manager.getConnectionInfo().getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
