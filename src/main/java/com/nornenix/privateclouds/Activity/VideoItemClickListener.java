package com.nornenix.privateclouds.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.privateclouds.R;

/**
 * Playlist click handler that resets the time label and the play button image, stops the current
 * video and plays the tapped entry.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener
{
    final NewVideoPlayer player;

    VideoItemClickListener(NewVideoPlayer newVideoPlayer)
    {
        player = newVideoPlayer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // pendingSeek receives the list position of the tapped entry, not a time within the video.
        player.pendingSeek = position;
        player.maxTimeText.setText(R.string.play_time);
        player.startButton.setImageResource(R.mipmap.start_video_df);
        player.videoView.stopPlayback();
        player.playVideo(position);
    }
}
