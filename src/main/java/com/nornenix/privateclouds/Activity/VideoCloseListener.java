/*
 * Click handler that closes the video player by finishing its activity. It does not stop playback
 * first.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class VideoCloseListener implements View.OnClickListener
{
    final NewVideoPlayer player;
    VideoCloseListener(NewVideoPlayer videoPlayer)
    {
        player = videoPlayer;
    }

    @Override
    public void onClick(View view)
    {
        player.finish();
    }
}
