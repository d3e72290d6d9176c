/*
 * A click listener whose onClick does nothing; CleanPicGridAdapter attaches it to date header
 * containers when an action listener is set.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class NoOpHeaderClickListener implements View.OnClickListener {
    final CleanPicGridAdapter adapter;

    NoOpHeaderClickListener(CleanPicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
