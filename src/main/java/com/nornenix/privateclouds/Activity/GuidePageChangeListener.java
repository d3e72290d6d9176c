package com.nornenix.privateclouds.Activity;

import android.support.v4.view.dx;

class GuidePageChangeListener implements dx {
	
	final GuideActivity activity;
	
	GuidePageChangeListener(final GuideActivity guide){
		this.activity=guide;
	}

	@Override
	public void a(int i) {
			
	}

	@Override
	public void a(int i, float positionOffset, int positionOffsetPixels) {
		activity.updatePointIndicator(i);
	}

	@Override
	public void b(int i) {
		
	}
}
