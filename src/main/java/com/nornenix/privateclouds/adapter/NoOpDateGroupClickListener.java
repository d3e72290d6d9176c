/*
 * onClick ignores the view and never reads the adapter it keeps, so a click here changes nothing.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

/**
 * Click handler whose onClick does nothing.
 */
class NoOpDateGroupClickListener implements View.OnClickListener {
    final ImageListAdapter adapter;

    NoOpDateGroupClickListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
