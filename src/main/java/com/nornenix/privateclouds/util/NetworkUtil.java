/*
 * Asks ConnectivityManager for the active network and reports its type, with -1 for none.
 * isNetworkAvailable is true for any connected type.
 */
package com.nornenix.privateclouds.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /** -1 when there is no connection, 1 (ConnectivityManager.TYPE_WIFI) on Wi-Fi, else the connection's type. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }
}
