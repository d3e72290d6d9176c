package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * The other button of the Wi-Fi dialog: the connection stays, the dialog closes itself.
 */
class CancelDialogListener implements View.OnClickListener {
    final TransmissionActivity activity;

    CancelDialogListener(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
