/*
 * Listens to the all-images row's cover load from FolderAdapter and, on success only, tags the
 * cover view with the loaded file URI.
 */
package com.nornenix.privateclouds.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nornenix.privateclouds.models.Folder;

class FolderAdapterCoverListener implements ImageLoadingListener {
    final FolderAdapter adapter;
    final FolderHolder holder;
    final Folder folder;

    FolderAdapterCoverListener(FolderAdapter adapter, FolderHolder holder, Folder folder) {
        this.adapter = adapter;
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
        // The tag lets getView skip reloading the same cover; a failed or cancelled load leaves
        // the tag as it was, so a later bind tries again.
        holder.coverView.setTag("file://" + folder.cover.getPath());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
