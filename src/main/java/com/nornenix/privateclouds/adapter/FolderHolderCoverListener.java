/*
 * Listens to a folder row's cover load from FolderHolder.bind and tags the cover view with the
 * file URI once the load succeeds.
 */
package com.nornenix.privateclouds.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nornenix.privateclouds.models.Folder;

class FolderHolderCoverListener implements ImageLoadingListener {
    final FolderHolder holder;
    final Folder folder;

    FolderHolderCoverListener(FolderHolder holder, Folder folder) {
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The tag is what bind compares against to skip a repeat load; failures and cancels leave
        // it unchanged, so the next bind retries.
        holder.coverView.setTag("file://" + folder.cover.getPath());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
