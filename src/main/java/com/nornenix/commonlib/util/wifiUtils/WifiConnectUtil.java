package com.nornenix.commonlib.util.wifiUtils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiConnectUtil {

    /** Leaves the network joined for a transfer; the phone then goes back to its saved networks. */
    public static void reset(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager.disconnect();
    }
}
