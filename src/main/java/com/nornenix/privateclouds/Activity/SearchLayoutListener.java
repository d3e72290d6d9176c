package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * Once the local avatar is laid out in the search state, the wave is centred on it and started.
 */
class SearchLayoutListener implements View.OnLayoutChangeListener {
    final TransmissionActivity activity;

    SearchLayoutListener(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        activity.waveView.setCenterY((top + bottom) / 2);
        activity.waveView.setMaxRadius((bottom + top) / 2);
        activity.waveView.start();
    }
}
