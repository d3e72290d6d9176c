/*
 * Callback for ImageListAdapter group selection; DateGroupSelectClickListener passes click_type 3
 * and the selection.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

public interface OnSelectionChangedListener {
    void onSelectionChanged(View view, int position, int click_type,
                            List<Image> selectImages);
}
