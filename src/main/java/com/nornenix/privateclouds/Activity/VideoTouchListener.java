/*
 * Toggles the video player's back button on each touch event and schedules it to hide three
 * seconds after it is shown.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    VideoTouchListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.backButton.getVisibility() == View.VISIBLE) {
            this.activity.backButton.setVisibility(View.GONE);
        } else {
            this.activity.backButton.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new VideoControlsHideRunnable(this), 3000);
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }

    final VideoPlayerActivity activity;
}
