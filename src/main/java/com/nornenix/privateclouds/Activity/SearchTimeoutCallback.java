package com.nornenix.privateclouds.Activity;

import android.os.Handler;
import android.os.Message;

import com.nornenix.privateclouds.R;

/**
 * Message 1 comes 10 seconds after the screen opened: if no phone has been found by then, the
 * control button offers the connection guide.
 */
class SearchTimeoutCallback implements Handler.Callback {
    final TransmissionActivity activity;

    SearchTimeoutCallback(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        if (activity.presenter.getDeviceList().isEmpty()) {
            activity.setControlButton(activity.getString(R.string.scanner_pc), "control_help");
        }
        return true;
    }
}
