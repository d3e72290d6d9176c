package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.R;

/**
 * Toggles playback. When playing, it pauses and shows the start icon. Otherwise it reads and shows
 * the duration, starts the video, shows the pause icon and restarts the progress updater.
 */
class VideoPlayPauseListener implements View.OnClickListener
{
    VideoPlayPauseListener(NewVideoPlayer newVideoPlayer)
    {
        super();
        player = newVideoPlayer;
    }

    @Override
    public void onClick(View view)
    {
        if (player.videoView.isPlaying())
        {
            player.videoView.pause();
            player.startButton.setImageResource(R.mipmap.start_video_df);
        }
        else
        {
            // 获取视频总长度
            player.duration = player.videoView.getDuration();
            // 显示最大时长
            player.maxTimeText.setText(player.formatTime(player.duration));
            // Setting started lets VideoGestureListener accept horizontal seek gestures.
            player.started = true;
            // An uptime of 0 is already in the past, so the postAtTime call below runs
            // seekRunnable at the handler's next turn.
            player.videoView.start();
            player.startButton.setImageResource(R.mipmap.pause_video_df);
            //发送到消息队列里
            player.progressHandler.postAtTime(player.seekRunnable, 0);
        }
    }

    final NewVideoPlayer player;
}
