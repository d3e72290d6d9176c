/*
 * Forwards a tap anywhere on a PhotoView image to the listener held by ImagePagerAdapter through
 * onAction, ignoring the tap coordinates.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImagePagerAdapter viewer;

    PhotoViewTapListener(ImagePagerAdapter viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        viewer.listener.onAction();
    }
}
