/*
 * Completion callback for the player's video view. Calling start on the finished view plays it
 * again from the beginning, so playback never stops on its own.
 */
package com.nornenix.privateclouds.Activity;

import android.media.MediaPlayer;

class VideoPlayerLoopListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoPlayerLoopListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    // restart playback so the video loops
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.videoView.start();
    }
}
