/*
 * Posted three seconds after a touch shows the back button, this hides it again, even if another
 * touch has already hidden it.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class VideoControlsHideRunnable implements Runnable {
    final VideoTouchListener touchListener;

    VideoControlsHideRunnable(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.activity.backButton.setVisibility(View.GONE);
    }
}
