package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * "Stay" in the exit dialog: the transfer goes on, the dialog closes itself.
 */
class ExitDialogNegative implements View.OnClickListener {
    final TransmissionActivity activity;

    ExitDialogNegative(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
