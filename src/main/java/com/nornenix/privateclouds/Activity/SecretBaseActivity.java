/*
 * Creates a ScreenMonitor on the application context when the activity is created, gives it a
 * SecretBaseExitListener built from this activity, and stops the monitor on destroy if it was
 * created.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Bundle;

import com.nornenix.privateclouds.util.ScreenMonitor;

public class SecretBaseActivity extends BaseActivity {
    private ScreenMonitor screenMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenMonitor = new ScreenMonitor(this.getApplicationContext());
        screenMonitor.setScreenListener(new SecretBaseExitListener(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (null != screenMonitor)
            screenMonitor.stop();
    }
}
