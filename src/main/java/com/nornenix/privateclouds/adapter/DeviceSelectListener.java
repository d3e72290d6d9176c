/*
 * Callback that receives the device a user picks from the list.
 */
package com.nornenix.privateclouds.adapter;

import com.nornenix.pc.network.DeviceInfo;

public interface DeviceSelectListener {
    void onDeviceSelected(DeviceInfo device);
}
