package com.nornenix.privateclouds.adapter;

import android.view.View;

/**
 * Tap on a photo of a plain strip: hands that photo to the adapter's selectListener.
 */
class ImageStripClickListener implements View.OnClickListener {
    final ImageListAdapter adapter;
    final int position;

    ImageStripClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectListener.onImageSelected(adapter.images.get(position));
    }
}
