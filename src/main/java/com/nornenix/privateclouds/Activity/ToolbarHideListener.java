/*
 * Finishes hiding the image browser's title bar. When the slide-down animation ends, it sets the
 * bar to GONE, which ToolbarToggler checks on the next toggle.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.Animator;
import android.view.View;

class ToolbarHideListener implements Animator.AnimatorListener {
    final ToolbarToggler owner;

    ToolbarHideListener(ToolbarToggler toolbarToggler) {
        this.owner = toolbarToggler;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.activity.titleLayout.setVisibility(View.GONE);
    }

    public void onAnimationCancel(Animator animator) {
    }
}
