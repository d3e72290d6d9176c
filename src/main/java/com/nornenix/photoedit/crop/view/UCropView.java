/*
 * Stacks a GestureCropImageView and an OverlayView, both filling the frame. The overlay's
 * imageView field is pointed at the picture before either view is added, so the overlay has its
 * target from the start.
 */
package com.nornenix.photoedit.crop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The picture under its crop frame; the frame hands each change of its rectangle to the picture.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        overlayView.imageView = cropImageView;
        // The picture is added first, so the overlay draws above it and, as the later child, is
        // offered touches first.
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
