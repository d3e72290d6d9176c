package com.nornenix.photoedit.crop.view;

import android.net.Uri;

/**
 * Result of GestureCropImageView.cropAndSaveImage, on the main thread. Offsets and size are in
 * pixels of the decoded picture.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
