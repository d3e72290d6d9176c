package com.nornenix.privateclouds.listener;

/**
 * Told when selection in the video tab turns on or off.
 */
public interface BooleanCallback {

    void onChecked(Boolean checked);
}
