package com.nornenix.privateclouds.data;

/**
 * Callbacks from MediaLoader, made through its listener field, which must be set before loading.
 */
public interface MediaLoadListener {
    //Called immediately before media loader starts to load media files
    public void onLoadStart();

    //Called when the video thumbnails have been loaded
    public void onLoadProgress();

    //Called when loading has ended, successfully or not
    public void onLoadEnd();
}
