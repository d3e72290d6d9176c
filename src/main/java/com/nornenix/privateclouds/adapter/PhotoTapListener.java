/*
 * Forwards any tap on the photo itself to the pager adapter's action callback and ignores the tap
 * coordinates.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImagePagerAdapter adapter;

    PhotoTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.listener.onAction();
    }
}
