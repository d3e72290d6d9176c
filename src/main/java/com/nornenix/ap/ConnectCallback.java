package com.nornenix.ap;

/**
 * Hands the controller's results to the screen's handler: 1 joined, 2 failed. After
 * cancelAndFinish the handler is null and nothing is sent.
 */
class ConnectCallback implements ConnectController.Callback {
    final ConnectActivity activity;

    ConnectCallback(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApReady(String inviteUrl) {
    }

    @Override
    public void onConnected(ConnectInfo info) {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailed(String reason) {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
