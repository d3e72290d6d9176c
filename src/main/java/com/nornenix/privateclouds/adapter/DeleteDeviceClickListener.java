/*
 * Handles a tap on a device row's delete icon by asking for confirmation in a dialog whose message
 * includes that device's name.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.view.DialogHelper;

class DeleteDeviceClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final int position;

    DeleteDeviceClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Both handlers get this object so they can reach the adapter and row position later.
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showDialog(adapter.context, "是否删除" + adapter.devices.get(position).mDeviceName + "（删除后可扫码绑定）", "温馨提示",
                new ConfirmDeleteListener(this), new CancelClickListener(this));

    }

}
