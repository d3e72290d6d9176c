package com.nornenix.ap;

import android.os.Handler;
import android.os.Message;

/**
 * 1: the other side dropped while its invite was known; the network is opened again from it.
 * 2: the invite is ready: its QR code shows, and message 5 ends the wait after timeoutMillis.
 * 3: opening failed; up to three more tries, then a message. 4: a phone connected (debounced by
 * TransferActivity.connect), so this screen closes and the transfer screen goes on. 5: nobody
 * came in time.
 */
class TransferHandler extends Handler {
    private static final int MAX_RETRIES = 3;
    final TransferActivity activity;

    TransferHandler(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.connectController.startApWithInfo(activity.connectInfo);
                break;
            case 2:
                activity.showQrCode((String) msg.obj, activity.getString(R.string.ap_scan_qr));
                sendEmptyMessageDelayed(5, activity.timeoutMillis);
                break;
            case 3:
                if (activity.retryCount < MAX_RETRIES) {
                    activity.retryCount++;
                    activity.startByType();
                } else {
                    activity.statusText.setText(R.string.ap_connect_failed);
                }
                break;
            case 4:
                if (activity.deviceInfo != null) {
                    activity.finish();
                }
                break;
            case 5:
                activity.finish();
                break;
        }
    }
}
