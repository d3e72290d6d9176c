package com.nornenix.privateclouds.swipeback;

/**
 * Progress of a swipe-back drag: 0 = content in place, 1 = content slid out completely.
 */
public interface SwipeBackListener {
    void onSwipeProgress(float progress, float alpha);
}
