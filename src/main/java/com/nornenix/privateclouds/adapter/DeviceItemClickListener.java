package com.nornenix.privateclouds.adapter;

import android.view.View;

/**
 * Tap on a device row of a transfer session: hands that device to the adapter's listener.
 */
class DeviceItemClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final int position;

    DeviceItemClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDeviceSelected(adapter.devices.get(position));
    }
}
