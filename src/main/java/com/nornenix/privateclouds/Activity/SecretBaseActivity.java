package com.nornenix.privateclouds.Activity;

import android.os.Bundle;

import com.nornenix.privateclouds.util.ScreenMonitor;

public class SecretBaseActivity extends BaseActivity {
    private ScreenMonitor secretManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secretManager = new ScreenMonitor(this.getApplicationContext());
        secretManager.setScreenListener(new SecretBaseExitListener(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (null != secretManager)
            secretManager.stop();
    }
}
