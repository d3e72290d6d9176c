package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * "Exit" while connected: the running transfer is cancelled and the screen closes with 2001, as
 * the cancel control does.
 */
class ExitDialogPositive implements View.OnClickListener {
    final TransmissionActivity activity;

    ExitDialogPositive(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.cancelSend();
        activity.presenter.cancelReceive();
        activity.finishWithResult(2001, null);
    }
}
