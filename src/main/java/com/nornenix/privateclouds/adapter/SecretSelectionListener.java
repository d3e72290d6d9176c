/*
 * Callbacks for the secret image list. Selection changes carry an anchor view, a position, an
 * action code and the live selected list.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.SecretImage;

import java.util.List;

public interface SecretSelectionListener {
    void onSelectionChanged(View anchorView, int position, int what, List<SecretImage> selectedImages);

    void onItemLongClick(View anchorView, int position);
}
