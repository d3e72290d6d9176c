package com.nornenix.pc.network;

import android.content.Context;
import android.provider.Settings;

/**
 * The phone's id in the PC protocol: the system's ANDROID_ID, or null when the system has none.
 */
class DeviceUtil {
    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
