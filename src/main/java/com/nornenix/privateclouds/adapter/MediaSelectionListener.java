/*
 * Callbacks that MediaAdapter's listeners use to report selection changes, passing the live
 * selected list.
 */
package com.nornenix.privateclouds.adapter;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

public interface MediaSelectionListener {
    void onItemSelected(int position, List<Image> selectedImages);
    void onSelectionCleared();
}
