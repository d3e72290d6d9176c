/*
 * Base for the hidden-album screens that closes any of them shown while AppState.secretUnlocked is
 * false. onStop clears that flag once the app is no longer in the foreground, so a later return
 * finishes the screen on resume. A ScreenMonitor created in onCreate reports to SecretLockCallback
 * and is stopped in onDestroy.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.os.Bundle;

import com.nornenix.privateclouds.Activity.BaseActivity;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.util.LockStateUtil;
import com.nornenix.privateclouds.util.ScreenMonitor;

public class SecretBaseActivity extends BaseActivity {



    private ScreenMonitor lockMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockMonitor = new ScreenMonitor(getApplicationContext());
        lockMonitor
                .setScreenListener(new SecretLockCallback(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lockMonitor != null) {
            lockMonitor.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //不是隐私相册权限，退出
        if (!AppState.secretUnlocked) {
            finish();
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!LockStateUtil.isAppOnForeground(this)) {
            AppState.secretUnlocked = false;
        }
    }

}
