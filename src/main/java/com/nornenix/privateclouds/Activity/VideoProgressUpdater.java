/*
 * Runnable that reads the playback position, caps it at the duration, shows it and sizes
 * progressFront as that share of progressBackground's width. It then reposts itself each second
 * until the end is reached.
 */
package com.nornenix.privateclouds.Activity;

import android.widget.RelativeLayout;

class VideoProgressUpdater implements Runnable
{
    VideoProgressUpdater(NewVideoPlayer newVideoPlayer)
    {
        super();
        player = newVideoPlayer;
    }

    @Override
    public void run()
    {
        player.position = player.videoView.getCurrentPosition();

        if (player.position >= player.duration)
        {
            player.position = player.duration;
        }

        // 显示播放时长
        player.currentTimeText.setText(player.formatTime(player.position));
        //更新进度条
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.progressFront.getLayoutParams();
        // For example, a 600 px background with duration 120000 and position 30000 gives a width
        // of 150.
        layoutParams.width = (int) (((float) player.progressBackground
                .getWidth() / player.duration) * player.position);
        player.progressFront.setLayoutParams(layoutParams);
        //延迟后再次发送
        player.progressHandler.postDelayed(player.seekRunnable, 1000);

        // The repost happens before this check. Once position reaches duration, removeCallbacks
        // cancels that repost and the update loop ends.
        if (player.position >= player.duration)
        {
            player.progressHandler.removeCallbacks(player.seekRunnable);
        }
    }

    final NewVideoPlayer player;
}
