package com.nornenix.photoedit.crop;

import android.graphics.RectF;
import android.view.View;

import com.nornenix.photoedit.crop.view.OverlayView;

/**
 * Once the user has changed the frame, the 1:1 reset label shows.
 */
class CropBoundsChangeListener implements OverlayView.CropBoundsListener {
    final CropActivity activity;

    CropBoundsChangeListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropBoundsChanged(RectF cropRect) {
        activity.ratio11Label.setVisibility(View.VISIBLE);
    }
}
