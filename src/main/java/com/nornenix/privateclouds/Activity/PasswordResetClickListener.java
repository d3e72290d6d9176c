/*
 * Click handler that only shows a toast with fixed text and a duration argument of 500. It saves
 * nothing and leaves the screen open.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.util.ToastUtil;

class PasswordResetClickListener implements android.view.View.OnClickListener
{
    final PasswordProtectionActivity activity;

    PasswordResetClickListener(PasswordProtectionActivity passwordProtectionActivity)
    {
        activity = passwordProtectionActivity;
    }

    @Override
    public void onClick(View view)
    {
        ToastUtil.showToastWithDuration(activity.context, "\u8BF7\u91CD\u65B0\u8BBE\u7F6E", 500);
    }
}
