/*
 * One-shot layout listener for TransmissionActivity. After the first layout it removes itself and
 * starts an endlessly repeating horizontal translation of sendImage between the two user views.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Once both users sit in the bottom corners, the send image moves back and forth between them.
 */
class WaitLayoutListener implements View.OnLayoutChangeListener {
    final TransmissionActivity activity;

    WaitLayoutListener(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so that later layouts do not start another animation.
        v.removeOnLayoutChangeListener(this);
        // Offsets are relative to sendImage's own position: from puts its left edge at
        // localUserView's right edge, and to puts its right edge at remoteUserView's left edge.
        float from = activity.localUserView.getRight() - activity.sendImage.getLeft();
        float to = activity.remoteUserView.getLeft() - activity.sendImage.getRight();
        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        animation.setDuration(1500);
        // Each 1500 ms cycle runs from from to to, and the repeat mode is left at its default.
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        activity.sendImage.startAnimation(animation);
    }
}
