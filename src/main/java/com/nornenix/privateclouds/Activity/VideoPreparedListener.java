/*
 * When the video is prepared, it stores the duration, shows it as the total time and queues
 * seekRunnable. With an uptime of 0, the runnable runs as soon as the handler gets to it.
 */
package com.nornenix.privateclouds.Activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final NewVideoPlayer player;

    VideoPreparedListener(NewVideoPlayer newVideoPlayer)
    {
        player = newVideoPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer media)
    {
        player.duration = player.videoView.getDuration();
        // 显示最大时长
        player.maxTimeText.setText(player.formatTime(player.duration));
        //发送到消息队列里
        player.progressHandler.postAtTime(player.seekRunnable, 0L);
    }
}
