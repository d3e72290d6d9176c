/*
 * Handles a tap on one row of the device chooser: it saves the chosen device's ID in preferences,
 * tells the adapter's listener, flags counts for refresh and broadcasts a device-change action.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.util.PrefsHelper;

class DeviceClickListener implements View.OnClickListener {
    final DeviceChoiceAdapter adapter;
    final int position;

    DeviceClickListener(DeviceChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so the row must be rebound if the
        // device list changes.
        PrefsHelper.putSharedPreference(adapter.context, "ConnDeviceId", adapter.devices.get(position).mDeviceID);
        adapter.listener.onDeviceSelected(adapter.devices.get(position));
        AppState.needRefreshCounts=true;
        Intent intent=new Intent();
        intent.setAction("CHANGEPC");
        adapter.context.sendBroadcast(intent);
    }
}
