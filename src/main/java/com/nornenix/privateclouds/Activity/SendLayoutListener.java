package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * Once the connected layout is in place, the state text shows again under the local user.
 */
class SendLayoutListener implements View.OnLayoutChangeListener {
    final TransmissionActivity activity;

    SendLayoutListener(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        activity.stateText.setY(activity.localUserView.getBottom());
        activity.stateText.setVisibility(View.VISIBLE);
    }
}
