package com.nornenix.privateclouds.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 123, which VideoInitTask sends after the playlist loads. It plays the intent's
 * "position" extra, defaulting to 0, and refreshes the playlist adapter. Other messages are
 * ignored.
 */
class VideoMessageHandler extends Handler
{
    final NewVideoPlayer player;

    VideoMessageHandler(NewVideoPlayer newVideoPlayer)
    {
        player = newVideoPlayer;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 123)
        {
            int pos = player.getIntent().getIntExtra("position", 0);
            player.playVideo(pos);
            player.videoAdapter.notifyDataSetChanged();
        }
    }
}
