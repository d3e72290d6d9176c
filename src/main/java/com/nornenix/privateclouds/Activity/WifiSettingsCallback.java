package com.nornenix.privateclouds.Activity;

import com.nornenix.commonlib.util.StatUtil;
import com.nornenix.privateclouds.util.GuideHelper;

/**
 * Before API 25 the Wi-Fi guide comes first; going on from it does what newer phones do at once.
 */
class WifiSettingsCallback implements GuideHelper.Callback {
    final TransmissionActivity activity;

    WifiSettingsCallback(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startTransferActivity("open_direct_wifi");
        StatUtil.onEvent(activity.context, "1039");
    }
}
