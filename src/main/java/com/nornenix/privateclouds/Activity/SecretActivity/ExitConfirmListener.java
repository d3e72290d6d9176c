/*
 * Confirm button of the leave-screen dialog. It removes the stored gesture password key from
 * preferences and then closes the screen.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.util.PrefsHelper;

/**
 * "去意已决": leaving without a protection question resets the gesture password.
 */
class ExitConfirmListener implements View.OnClickListener {
    final PasswordProtectionActivity activity;

    ExitConfirmListener(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrefsHelper.removeSharedPreference(activity.context, "secretloginpassword");
        activity.finish();
    }
}
