/*
 * Cancel handler for the device delete confirmation dialog; its click changes no device or list
 * state.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeleteDeviceClickListener parent;

    CancelClickListener(DeleteDeviceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
    }



}
