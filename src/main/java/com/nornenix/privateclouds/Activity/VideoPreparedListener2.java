package com.nornenix.privateclouds.Activity;

import android.media.MediaPlayer;

/**
 * Playback starts as soon as the media is prepared, with no user action.
 */
class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    VideoPreparedListener2(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
