package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Stays on the screen; the dialog closes itself.
 */
class ExitCancelListener implements View.OnClickListener {
    final PasswordProtectionActivity activity;

    ExitCancelListener(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
