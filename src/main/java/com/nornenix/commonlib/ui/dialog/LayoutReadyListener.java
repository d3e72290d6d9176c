/*
 * Runs MulticoloredView's initLayout once, on the first layout pass in which the view has a size.
 */
package com.nornenix.commonlib.ui.dialog;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MulticoloredView view;

	LayoutReadyListener(MulticoloredView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		// Passes with zero width or height keep the listener registered; removing it first stops
		// later layouts from running initLayout again.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			view.initLayout();
		}
	}
}
