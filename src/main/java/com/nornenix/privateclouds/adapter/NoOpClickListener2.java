package com.nornenix.privateclouds.adapter;

import android.view.View;

/**
 * Click handler whose onClick does nothing.
 */
class NoOpClickListener2 implements View.OnClickListener {
    final ImageListAdapter adapter;

    NoOpClickListener2(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
