/*
 * Screen-state listener for SecretBaseActivity that finishes it on screen-off when "autoExit" is
 * set; screen-on and user-present do nothing.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ScreenListener;

/**
 * With "autoExit" on, the secret screen closes when the screen goes off.
 */
class SecretLockCallback implements ScreenListener {
    final SecretBaseActivity activity;

    SecretLockCallback(SecretBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOff() {
        // The default of false keeps the screen open when the setting was never stored; the cast
        // expects a Boolean value.
        if ((Boolean) PrefsHelper.getSharedPreference(activity.getApplicationContext(), "autoExit", false)) {
            activity.finish();
        }
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onUserPresent() {
    }
}
