/*
 * Runnable that loads the playlist and then sends message 123 to the player's handler, where
 * VideoMessageHandler starts the requested video. Loading completes before the message is sent.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Message;

class VideoInitTask implements Runnable
{
    final NewVideoPlayer player;

    VideoInitTask(NewVideoPlayer newVideoPlayer)
    {
        player = newVideoPlayer;
    }

    @Override
    public void run()
    {
        //首先加载播放列表
        player.loadVideos();
        //通知主线程
        Message msg = player.progressHandler.obtainMessage();
        msg.what = 123;
        player.progressHandler.sendMessage(msg);
    }
}
