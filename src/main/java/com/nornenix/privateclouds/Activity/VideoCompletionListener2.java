package com.nornenix.privateclouds.Activity;

import android.media.MediaPlayer;

/**
 * Playback restarts through videoView rather than mp.
 */
class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoCompletionListener2(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    // restart playback so the video loops
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.videoView.start();
    }
}
