package com.nornenix.privateclouds.listener;

/**
 * What the album fragments tell the screen that holds them.
 */
public interface ResultCallback {

    /** Selection of photos turned on or off. */
    void onPhotoSelectionChanged(Boolean checked);

    /** A place was chosen. */
    void onPlaceChosen(String city);

    /** A category was chosen. */
    void onCategoryChosen(String category);
}
