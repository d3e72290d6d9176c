/*
 * Listener for the fade-out animator of a rightward banner swipe. It holds bannerFading true
 * during the fade so IndexBannerSwitcher ignores new swipes, and it shows both layers while they
 * crossfade.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class IndexBannerNextListener extends AnimatorListenerAdapter
{
    final IndexBannerSwitcher switcher;
    IndexBannerNextListener(IndexBannerSwitcher switcher)
    {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        switcher.activity.bannerFading = false;
        // backgroundIndex is the value the switcher set before starting the fade, and swipes
        // cannot change it while bannerFading is true, so get(0) is the layer that just faded to
        // alpha 0.
        switcher.activity.layoutsForIndex(switcher.activity.backgroundIndex).get(0).setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        switcher.activity.bannerFading = true;
        switcher.activity.layoutsForIndex(switcher.activity.backgroundIndex).get(1).setVisibility(View.VISIBLE);
        switcher.activity.layoutsForIndex(switcher.activity.backgroundIndex).get(0).setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
