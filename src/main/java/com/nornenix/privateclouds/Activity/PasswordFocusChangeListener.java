/*
 * Hides the password screen's bottom panel when the watched view gains focus. Losing focus does
 * nothing, so the panel stays hidden.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class PasswordFocusChangeListener implements android.view.View.OnFocusChangeListener
{
    final PasswordProtectionActivity activity;

    PasswordFocusChangeListener(PasswordProtectionActivity passwordProtectionActivity)
    {
        activity = passwordProtectionActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.bottomPanel.setVisibility(View.GONE);
        }
    }
}
