/*
 * Receives grid events; onSelectionChanged gets the view, position, an action code (1 photo, 3
 * group, 5 open) and the selection.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

public interface ImageItemListener {

    public void onSelectionChanged(View view, int position, int action, List<Image> selectedImages);
    public void onItemLongClick(View view, int position);

}
