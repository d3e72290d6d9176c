/*
 * Click listener bound to one ConnectActivity; each tap runs connectFromUrl again, the retry
 * ConnectHandler leaves after messages 2 and 3.
 */
package com.nornenix.ap;

import android.view.View;

/**
 * Refresh: reads the URL and connects again.
 */
class ConnectRefreshClick implements View.OnClickListener {
    final ConnectActivity activity;

    ConnectRefreshClick(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.connectFromUrl();
    }
}
