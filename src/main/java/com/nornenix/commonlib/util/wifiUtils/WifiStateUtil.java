package com.nornenix.commonlib.util.wifiUtils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiStateUtil {

    /** Turns Wi-Fi back on after a transfer that switched it off for the hotspot. */
    public static void restore(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
    }
}
