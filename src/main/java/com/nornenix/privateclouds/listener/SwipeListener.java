/*
 * Feeds every touch to a GestureDetector, and its fling callback picks out flings that are mostly
 * horizontal, longer than 100 pixels and faster than 100 pixels per second. Subclasses override
 * onSwipeLeft and onSwipeRight, and the value they return becomes the fling's handled result,
 * which onTouch then reports.
 */
package com.nornenix.privateclouds.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on the view into onSwipeLeft or onSwipeRight. Other touches go on to
 * the view.
 */
public class SwipeListener implements View.OnTouchListener {

    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public SwipeListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event may be null; with no start point no distance can be measured, so
                // the fling is left unhandled.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Example: dx=-150, dy=40 and velocityX=-800 pass all three checks and call
                // onSwipeLeft; dx=120 with dy=130 counts as vertical and is ignored.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                    return dx < 0 ? onSwipeLeft() : onSwipeRight();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * By default a swipe is reported as handled and nothing else happens; override these methods
     * to act on it.
     */
    public boolean onSwipeLeft() {
        return true;
    }

    public boolean onSwipeRight() {
        return true;
    }
}
