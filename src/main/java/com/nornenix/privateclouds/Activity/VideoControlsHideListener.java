/*
 * Click handler that hides the player's right control panel. Other code, such as
 * VideoControlsToggleListener, must make it visible again.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class VideoControlsHideListener implements View.OnClickListener
{
    final NewVideoPlayer player;
    VideoControlsHideListener(NewVideoPlayer player){
        this.player = player;
    }

    @Override
    public void onClick(View v)
    {
        //隐藏播放面板
        player.rightPanel.setVisibility(View.GONE);
    }
}
