/*
 * Calls start() on the video view each time playback completes, so the current video loops rather
 * than stopping.
 */
package com.nornenix.privateclouds.Activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final NewVideoPlayer player;

    VideoCompletionListener(NewVideoPlayer newVideoPlayer)
    {
        player = newVideoPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer media)
    {
        player.videoView.start();
    }
}
