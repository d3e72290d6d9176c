/*
 * Handles taps that fall outside the displayed photo in the secret image browser. It does nothing,
 * so those taps leave the bars as they are.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class EmptyViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final SecretImagePagerAdapter pagerAdapter;

    EmptyViewTapListener(SecretImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }
}
