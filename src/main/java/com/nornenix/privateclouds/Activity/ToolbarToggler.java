/*
 * Toggles the image browser's title bar on each tap action. A GONE bar is made visible, slid from
 * a 220 px offset to 0 over 150 ms, and the back button is shown. A visible bar slides from 0 to
 * 220 and is set to GONE only by ToolbarHideListener when the animation ends.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.ObjectAnimator;
import android.view.View;

import com.nornenix.privateclouds.adapter.ActionCallback;

class ToolbarToggler implements ActionCallback {
    final ImageBrowseActivity activity;

    ToolbarToggler(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    public void onAction() {
        ObjectAnimator animator;
        if (this.activity.titleLayout.getVisibility() == View.GONE) {
            // The bar must be VISIBLE before the slide-in starts, or the animation would not be
            // seen.
            this.activity.titleLayout.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(this.activity.titleLayout, "translationY", new float[]{220.0f, 0.0f});
            animator.setDuration(150);
            animator.start();
            this.activity.backButton.setVisibility(View.VISIBLE);
            return;
        }
        animator = ObjectAnimator.ofFloat(this.activity.titleLayout, "translationY", new float[]{0.0f, 220.0f});
        animator.setDuration(150);
        animator.start();
        // INVISIBLE, so the back button keeps its layout space.
        this.activity.backButton.setVisibility(View.INVISIBLE);
        // The bar stays VISIBLE until this listener sets it to GONE, so a tap during the 150 ms
        // slide takes the hide branch again.
        animator.addListener(new ToolbarHideListener(this));
    }
}
