/*
 * Callback for CleanPicGridAdapter clicks: click_type 1 for one image, 3 for a date group.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

public interface OnImageActionListener {
    void onImageAction(View view, int position, int click_type,
                       List<Image> selectImages);
}
