/*
 * Click handler that flips the right panel between hidden and visible. isShown() is also false
 * when an ancestor is hidden, and in that case a tap sets the panel to VISIBLE.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class VideoControlsToggleListener implements View.OnClickListener
{
    final NewVideoPlayer player;
    VideoControlsToggleListener(NewVideoPlayer player){
        this.player = player;
    }

    @Override
    public void onClick(View v)
    {
        //如果控制面板正在显示则隐藏，否则显示
        if(player.rightPanel.isShown()){
            player.rightPanel.setVisibility(View.GONE);
        }else{
            player.rightPanel.setVisibility(View.VISIBLE);
        }

    }
}
