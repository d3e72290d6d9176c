package com.nornenix.privateclouds.adapter;

import android.view.View;

import uk.co.senab.photoview.j;

class PhotoTapListener implements  j{
    final ImagePagerAdapter adapter;

    PhotoTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float v, float v1) {
        adapter.listener.onAction();
    }
}
