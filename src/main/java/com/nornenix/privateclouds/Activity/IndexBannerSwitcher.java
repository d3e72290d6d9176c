/*
 * Swipe handler that moves the index banner through four backgrounds by crossfading two stacked
 * layers. Each swipe steps the activity's backgroundIndex with wraparound and loads the new
 * background into layer 1. It then fades layer 0 out and layer 1 in over 800 ms and stores the
 * index in shared preferences under "spindexid". The attached listener flags the fade so
 * overlapping swipes are dropped.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.ObjectAnimator;
import android.content.Context;

import com.nornenix.privateclouds.listener.SwipeListener;
import com.nornenix.privateclouds.util.PrefsHelper;

class IndexBannerSwitcher extends SwipeListener
{
    final IndexActivity activity;

    public IndexBannerSwitcher(IndexActivity indexActivity, Context context)
    {
        super(context);
        this.activity = indexActivity;
    }

    /*左右滑动切换图片*/
    @Override
    public boolean onSwipeLeft()
    {
        // bannerFading stays true while a fade runs, so swipes during the 800 ms animation are
        // ignored and the index does not move.
        if (activity.bannerFading)
        {
            // A swipe dropped during a fade reports false and skips the superclass handler.
            return false;
        }

        activity.backgroundIndex--;
        // The index wraps downward across the four backgrounds 0 to 3, e.g. 0 becomes -1 and then
        // 3, so backgroundIds needs at least four entries.
        if(activity.backgroundIndex < 0)
        {
            activity.backgroundIndex = 3;
        }

        // The new background goes on layer 1 before the fade starts, so it appears as layer 1's
        // alpha rises from 0 to 1.
        activity.layoutsForIndex(activity.backgroundIndex).get(1).setBackgroundResource(activity.backgroundIds[activity.backgroundIndex]);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(activity.layoutsForIndex(activity.backgroundIndex).get(0), "alpha", 1.0F, 0.0F);
        // Only this animator carries the listener that sets and clears bannerFading.
        fadeOut.addListener(new IndexBannerPrevListener(this));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(activity.layoutsForIndex(activity.backgroundIndex).get(1), "alpha", 0.0F, 1.0F);
        fadeOut.setDuration(800L);
        fadeIn.setDuration(800L);
        fadeOut.start();
        fadeIn.start();

        //保存调整选择
        PrefsHelper.putSharedPreference(IndexActivity.appContext, "spindexid", activity.backgroundIndex);
        // The result of a swipe that was not dropped comes from SwipeListener.
        return super.onSwipeLeft();
    }

    /*左右滑动切换图片*/
    @Override
    public boolean onSwipeRight()
    {
        if (activity.bannerFading)
        {
            return false;
        }

        activity.backgroundIndex++;
        // The index wraps upward, e.g. 3 becomes 4 and then 0.
        if(activity.backgroundIndex > 3)
        {
            activity.backgroundIndex = 0;
        }

        activity.layoutsForIndex(activity.backgroundIndex).get(1).setBackgroundResource(activity.backgroundIds[activity.backgroundIndex]);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(activity.layoutsForIndex(activity.backgroundIndex).get(0), "alpha", 1.0F, 0.0F);
        fadeOut.addListener(new IndexBannerNextListener(this));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(activity.layoutsForIndex(activity.backgroundIndex).get(1), "alpha", 0.0F, 1.0F);
        fadeOut.setDuration(800L);
        fadeIn.setDuration(800L);
        fadeOut.start();
        fadeIn.start();

        //保存调整选择
        PrefsHelper.putSharedPreference(IndexActivity.appContext, "spindexid", activity.backgroundIndex);
        return super.onSwipeRight();
    }
}
