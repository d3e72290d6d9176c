/*
 * Close button of the video player: finishes the activity and returns to the previous screen.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {
    VideoCloseClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

    final VideoPlayerActivity activity;
}
