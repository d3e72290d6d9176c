package com.nornenix.ap.view;

/**
 * Redraws once the view may have been laid out.
 */
class RedrawTask implements Runnable {
	final TransferingView view;

	RedrawTask(TransferingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}
}
