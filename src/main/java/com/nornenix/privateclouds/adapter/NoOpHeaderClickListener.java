package com.nornenix.privateclouds.adapter;

import android.view.View;

/**
 * Header click handler whose onClick does nothing.
 */
class NoOpHeaderClickListener implements View.OnClickListener {
    final ImageGridAdapter2 adapter;

    NoOpHeaderClickListener(ImageGridAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
