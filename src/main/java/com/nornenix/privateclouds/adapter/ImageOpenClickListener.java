/*
 * Handles a tap on a photo outside select mode by reporting action 5 with the row's view and
 * position; selection is left unchanged.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class ImageOpenClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageViewHolder holder;
    final int position;
    ImageOpenClickListener(ImageGridAdapter adapter, ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSelectionChanged(holder.itemView, position, 5, adapter.selectedImages);
    }
}
