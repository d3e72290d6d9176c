/*
 * Hides the image browser's bottom bar once its slide-out animation ends, reaching the activity
 * through the tap listener's pager adapter. Start, repeat and cancel do nothing.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.Animator;
import android.view.View;

class BarsHideAnimatorListener implements Animator.AnimatorListener {
    final PhotoTapBarsToggleListener tapListener;

    BarsHideAnimatorListener(PhotoTapBarsToggleListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting GONE here, not when the slide begins, keeps the bar drawn while it moves out of
        // view.
        this.tapListener.pagerAdapter.activity.bottomTab.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
