package com.nornenix.ap;

import android.view.View;

/**
 * The back button shown while connecting: gives up as the back key does.
 */
class ConnectBackClick implements View.OnClickListener {
    final ConnectActivity activity;

    ConnectBackClick(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelAndFinish();
    }
}
