package com.nornenix.privateclouds.util;

import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.R;

public class DeviceInfoUtil {

    /** The user's name, or the device's name when the user has none. */
    public static String getName(DeviceInfo info) {
        return StringUtil.isNotEmpty(info.mUserName) ? info.mUserName : info.mDeviceName;
    }

    /** The picture shown for a device without an avatar: a PC or a phone. */
    public static int getIconRes(DeviceInfo info) {
        return "pc".equalsIgnoreCase(info.mDeviceType) ? R.mipmap.icon_pc_index_online : R.drawable.send_by_wifi_ic_phone;
    }
}
