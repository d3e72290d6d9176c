/*
 * Confirm handler for the device delete dialog: on click it looks up the device at the parent's
 * stored position, unbinds it and redraws the list, which rebinds every row with fresh positions.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteDeviceClickListener parent;

    ConfirmDeleteListener(DeleteDeviceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.unbindDevice(parent.adapter.devices.get(parent.position));
        parent.adapter.notifyDataSetChanged();
    }
}
