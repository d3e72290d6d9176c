package com.nornenix.ap;

import android.view.View;

/**
 * Refresh: opens the network again the way the screen first did.
 */
class TransferRefreshClick implements View.OnClickListener {
    final TransferActivity activity;

    TransferRefreshClick(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startByType();
    }
}
