package com.nornenix.privateclouds.Activity;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Photo taps toggle the bottom bar and the back button together.
 */
class PhotoTapBarsToggleListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final SecretImagePagerAdapter pagerAdapter;

    PhotoTapBarsToggleListener(SecretImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // GONE is the state BarsHideAnimatorListener leaves behind once the slide-out ends.
        if (pagerAdapter.activity.bottomTab.getVisibility() == View.GONE) {
            // The bar must be visible before the animation starts, or the slide from 220 to 0
            // would not be seen.
            pagerAdapter.activity.bottomTab.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(pagerAdapter.activity.bottomTab, "translationY", new float[]{220f, 0f});
            animator.setDuration(150);
            animator.start();
            pagerAdapter.activity.backButton.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(pagerAdapter.activity.bottomTab, "translationY", new float[]{0f, 220f});
            animator.setDuration(150);
            animator.start();
            // The back button goes at once, while the bar is only gone after its 150 ms slide.
            pagerAdapter.activity.backButton.setVisibility(View.INVISIBLE);
            // the bottom bar is hidden once it has slid out
            animator.addListener(new BarsHideAnimatorListener(this));
        }
    }
}
