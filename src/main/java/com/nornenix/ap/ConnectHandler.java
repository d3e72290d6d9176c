package com.nornenix.ap;

import android.os.Handler;
import android.os.Message;

/**
 * 1: on the other phone's network, the result goes back. 2: joining failed, and 3: the URL could
 * not be read; both leave the refresh button to try again.
 */
class ConnectHandler extends Handler {
    final ConnectActivity activity;

    ConnectHandler(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.returnResult();
                break;
            case 2:
            case 3:
                activity.showWaiting();
                activity.statusText.setText(msg.what == 2 ? R.string.ap_connect_failed : R.string.ap_invalid_code);
                break;
        }
    }
}
