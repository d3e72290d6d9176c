package com.nornenix.privateclouds.adapter;

import com.nornenix.privateclouds.models.Image;

/**
 * Tap on a photo of a thumbnail strip.
 */
public interface ImageSelectListener {
    void onImageSelected(Image image);
}
