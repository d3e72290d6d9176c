/*
 * Drives the crop picture from the rotation wheel. A drag first stops any snap-back animation,
 * then turns the picture about the frame centre. On release, the picture is moved and enlarged to
 * cover the frame again.
 */
package com.nornenix.photoedit.crop;

import com.nornenix.photoedit.crop.view.widget.HorizontalProgressWheelView;

/**
 * The rotation wheel: 42 px of drag turn the picture one degree.
 */
class WheelScrollingListener implements HorizontalProgressWheelView.ScrollingListener {
    final CropActivity activity;

    WheelScrollingListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.cropImageView.cancelAllAnimations();
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        activity.cropImageView.postRotate(delta / 42f);
    }

    @Override
    public void onScrollEnd() {
        activity.cropImageView.setImageToWrapCropBounds();
    }
}
