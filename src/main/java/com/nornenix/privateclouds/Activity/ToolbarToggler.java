package com.nornenix.privateclouds.Activity;

import android.animation.ObjectAnimator;

import com.nornenix.privateclouds.adapter.ActionCallback;

/**
 * Toggles the title bar: it slides in from 220 px below when hidden, and slides out otherwise.
 * Both slides take 150 ms.
 */
class ToolbarToggler implements ActionCallback {
    final ImageBrowseActivity activity;

    ToolbarToggler(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    public void onAction() {
        ObjectAnimator moveIn;
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (this.activity.titleLayout.getVisibility() == 8) {
            this.activity.titleLayout.setVisibility(0);
            moveIn = ObjectAnimator.ofFloat(this.activity.titleLayout, "translationY", new float[]{220.0f, 0.0f});
            moveIn.setDuration(150);
            moveIn.start();
            this.activity.backButton.setVisibility(0);
            return;
        }
        moveIn = ObjectAnimator.ofFloat(this.activity.titleLayout, "translationY", new float[]{0.0f, 220.0f});
        moveIn.setDuration(150);
        moveIn.start();
        // 4 is View.INVISIBLE, so the back button keeps its layout space.
        this.activity.backButton.setVisibility(4);
        // The bar is set to GONE only when the slide-out ends. Hiding it earlier would cut the
        // animation off.
        moveIn.addListener(new ToolbarHideListener(this));
    }
}
