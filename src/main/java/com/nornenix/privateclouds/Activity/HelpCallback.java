package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.util.GuideHelper;

/**
 * After the connection guide the user goes on to the hotspot path.
 */
class HelpCallback implements GuideHelper.Callback {
    final TransmissionActivity activity;

    HelpCallback(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startTransferActivity("open_ap_wifi");
    }
}
