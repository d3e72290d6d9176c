package com.nornenix.privateclouds.adapter;

import android.view.View;

import uk.co.senab.photoview.l;

/**
 * Forwards a tap to the pager's listener, ignoring the view and coordinates; that listener must be
 * set before a tap.
 */
class PhotoViewTapListener implements l {
    final ImagePagerAdapter viewer;

    PhotoViewTapListener(ImagePagerAdapter viewer) {
        this.viewer = viewer;
    }

    @Override
    public void a(View view, float x, float y) {
        viewer.listener.onAction();
    }
}
