/*
 * Keeps GuideActivity's dot indicator in step with the pager, and reacts only to scroll events.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuideActivity activity;
	
	GuidePageChangeListener(final GuideActivity guide){
		this.activity=guide;
	}

	@Override
	public void onPageSelected(int position) {
			
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag, position is the leftmost page on screen, so the indicator follows that
		// page rather than the page being swiped toward.
		activity.updatePointIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
