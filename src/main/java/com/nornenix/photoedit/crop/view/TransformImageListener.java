package com.nornenix.photoedit.crop.view;

/**
 * Events of GestureCropImageView: the picture loaded (or not), and each change of its angle or
 * scale.
 */
public interface TransformImageListener {

    void onLoadComplete();

    void onLoadFailure(Exception e);

    void onRotate(float currentAngle);

    void onScale(float currentScale);
}
