/*
 * Connects the picture's load and transform events to CropActivity. A failed load closes the
 * screen with the error, each turn updates the shown angle, and scale changes are ignored.
 */
package com.nornenix.photoedit.crop;

import com.nornenix.photoedit.crop.view.TransformImageListener;

class CropTransformListener implements TransformImageListener {
    final CropActivity activity;

    CropTransformListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        // The loading dialog shown at the end of bindListeners closes once the picture is in.
        activity.getLoadingDialog().dismiss();
    }

    @Override
    public void onLoadFailure(Exception e) {
        activity.getLoadingDialog().dismiss();
        activity.setErrorResult(e);
        activity.finish();
    }

    @Override
    public void onRotate(float currentAngle) {
        // applyMatrix calls this on every matrix change, not only on turns.
        activity.showRotationAngle(currentAngle);
    }

    @Override
    public void onScale(float currentScale) {
    }
}
