/*
 * Screen-state listener that finishes the secret screen when the display turns off, but only if
 * the autoExit preference is true. Screen-on and unlock events are ignored.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ScreenListener;

class SecretBaseExitListener implements ScreenListener
{
    final SecretBaseActivity activity;

    SecretBaseExitListener(SecretBaseActivity secretBaseActivity)
    {
        activity = secretBaseActivity;
    }

    @Override
    public void onScreenOff()
    {
        // The third argument is the default, so a missing autoExit preference reads as false and
        // the screen stays open.
        Boolean autoExit = (Boolean) PrefsHelper.getSharedPreference(activity
                .getApplicationContext(), "autoExit", Boolean.valueOf(false));
        if (autoExit.booleanValue())
        {
            activity.finish();
        }
    }

    @Override
    public void onScreenOn()
    {
    }

    @Override
    public void onUserPresent()
    {
    }
}
