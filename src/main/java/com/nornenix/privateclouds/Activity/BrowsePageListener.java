/*
 * When the pager settles on a page, sets the activity's select icon to the selected or unselected
 * image according to that photo's isSelected flag.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v4.view.ViewPager;

import com.nornenix.privateclouds.R;

/**
 * Shows the selection state of the photo paged to.
 */
class BrowsePageListener implements ViewPager.OnPageChangeListener {
    final SimilarBrowseActivity activity;

    BrowsePageListener(SimilarBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position indexes activity.images directly, the same list whose size the pager adapter
        // reports.
        activity.selectView.setImageResource(activity.images.get(position).isSelected()
                ? R.mipmap.icon_selectde_pic_s : R.mipmap.icon_selectde_pic_n);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
