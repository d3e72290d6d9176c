package com.nornenix.privateclouds.listener;

/**
 * What the album fragments tell the screen that holds them.
 */
public interface ResultCallback {

    /** Selection of photos turned on or off. */
    void onChecked2(Boolean checked);

    /** A place was chosen. */
    void onTextChanged(String city);

    /** A category was chosen. */
    void onTextSubmitted(String category);
}
