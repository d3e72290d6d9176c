/*
 * Starts playback as soon as the media player reports it is prepared, since MediaPlayer does not
 * allow start before that point.
 */
package com.nornenix.privateclouds.Activity;

import android.media.MediaPlayer;

class VideoPlayerStartListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    VideoPlayerStartListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
