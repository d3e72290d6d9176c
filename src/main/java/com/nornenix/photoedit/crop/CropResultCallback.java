/*
 * Ends the crop screen when the save reports back. On success, CropActivity receives the output
 * Uri, the frame's aspect ratio, and the crop's offset and size. On failure it receives the error.
 * Either way the loading dialog closes before finish.
 */
package com.nornenix.photoedit.crop;

import android.net.Uri;

import com.nornenix.photoedit.crop.view.BitmapCropCallback;

class CropResultCallback implements BitmapCropCallback {
    final CropActivity activity;

    CropResultCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        activity.setResultData(resultUri, activity.cropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
        activity.getLoadingDialog().dismiss();
        activity.finish();
    }

    @Override
    public void onCropFailure(Throwable t) {
        activity.getLoadingDialog().dismiss();
        activity.setErrorResult(t);
        activity.finish();
    }
}
