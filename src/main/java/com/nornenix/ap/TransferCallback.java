package com.nornenix.ap;

/**
 * Hands the controller's results to the screen's handler: 2 the invite is ready (obj: the URL),
 * 3 opening the network failed. Nothing is sent once onDestroy cleared the handler.
 */
class TransferCallback implements ConnectController.Callback {
    final TransferActivity activity;

    TransferCallback(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApReady(String inviteUrl) {
        if (activity.handler != null) {
            activity.handler.obtainMessage(2, inviteUrl).sendToTarget();
        }
    }

    @Override
    public void onConnected(ConnectInfo info) {
    }

    @Override
    public void onFailed(String reason) {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
