/*
 * Runs once the splash screen is done and opens the next screen, then finishes the splash so that
 * Back does not return to it.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;

import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.util.PrefsHelper;

class SplashNavigator implements Runnable {
    SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    // the guide is skipped when the stored app version matches the installed one
    @Override
    public void run() {
        // Any stored value that differs from the installed version name, including the default
        // when nothing is stored, sends the user to GuideActivity.
        if (((String) PrefsHelper.getSharedPreference(this.activity, "appversion", "")).equals(DateUtil.getVersionName(
                this.activity))) {
            this.activity.startActivity(new Intent(this.activity, BindPcActivity.class));
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, GuideActivity.class));
            this.activity.finish();
        }
    }

    final SplashActivity activity;
}
