/*
 * Click handler set on ImageGridAdapter date headers; its onClick has an empty body.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    NoOpClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
