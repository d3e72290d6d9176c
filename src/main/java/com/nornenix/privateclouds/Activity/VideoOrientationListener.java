package com.nornenix.privateclouds.Activity;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Click handler that toggles the requested orientation. Any value other than landscape, including
 * unspecified, switches to landscape, and landscape switches to portrait.
 */
class VideoOrientationListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(player.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    final NewVideoPlayer player;
    VideoOrientationListener(NewVideoPlayer player){
        this.player=player;
    }
}
