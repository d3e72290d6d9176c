/*
 * Maps scroll gestures on the video to seeking, volume or brightness, writing touch coordinates
 * into the player's fields. It uses the player's lock flags so a gesture keeps the mode it first
 * chose. Nothing here clears the locks. Double taps are consumed and do nothing.
 */
package com.nornenix.privateclouds.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final NewVideoPlayer player;

    VideoGestureListener(NewVideoPlayer newVideoPlayer)
    {
        super();
        player = newVideoPlayer;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY)
    {
        player.downX = motionEvent1.getX();
        player.downY = motionEvent1.getY();
        player.moveX = motionEvent2.getX();
        player.moveY = motionEvent2.getY();

        // A totalDx of 0 marks the first scroll step, so totalDx and lastDragY are seeded from the
        // down point.
        if (player.totalDx == 0)
        {
            player.totalDx = player.downX;
            player.lastDragY = player.downY;
        }

        float dy = Math.abs(player.moveY - player.downY);
        float dx = Math.abs(player.moveX - player.downX);
        // Mostly horizontal motion seeks, but only after playback has started and only while no
        // volume or brightness gesture holds a lock.
        if ((dy < dx) && (!player.lockVolume) && (!player.lockBrightness) && (player.started))
        {
            player.progressHandler.removeCallbacks(player.seekRunnable);
            // The seek amount is the x change since the last step, e.g. totalDx 500 and moveX 450
            // pass 50. Pending progress updates are removed first.
            player.seekByGesture(player.totalDx - player.moveX);
            player.totalDx = player.moveX;
            player.lockDrag = true;
        }
        else if ((player.downX > player.screenWidth * 4 / 5) && (!player.lockDrag) && (!player.lockBrightness))
        {
            // The y change is passed as a fraction of screen height, e.g. a move 100 px upward on
            // a 2000 px screen passes 0.05.
            player.adjustVolume(((player.lastDragY - player.moveY) / player.screenHeight));
            player.lastDragY = player.moveY;
            player.lockVolume = true;
        }
        else if ((player.downX < player.screenWidth / 5) && (!player.lockDrag) && (!player.lockVolume))
        {
            player.adjustBrightness(((player.lastDragY - player.moveY) / player.screenHeight));
            player.lastDragY = player.moveY;
            player.lockBrightness = true;
        }
        return super.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
    }

}
