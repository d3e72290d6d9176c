package com.nornenix.ap.view;

/**
 * One animation step: the fill runs down the left outline and along its bottom edge (forward), or
 * along the right outline's bottom edge and up its left side (backward), then the direction flips.
 */
class FrameTask implements Runnable {
	final TransferingView view;

	FrameTask(TransferingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		float step = Math.max(1, view.viewWidth / 25);
		if (view.forward) {
			if (view.offsetY < 0) {
				view.offsetY = Math.min(0, view.offsetY + step);
			} else {
				view.offsetX -= step;
			}
			if (view.offsetX + view.viewWidth / 2 < 0) {
				view.forward = false;
				view.positionRightStart();
			}
		} else {
			if (view.offsetX > view.viewWidth / 2 - view.strokeWidth) {
				view.offsetX = Math.max(view.viewWidth / 2 - view.strokeWidth, view.offsetX - step);
			} else {
				view.offsetY -= step;
			}
			if (view.offsetY + view.viewHeight < 0) {
				view.forward = true;
				view.positionLeftStart();
			}
		}
		view.fillRect.set(view.offsetX, view.offsetY, view.offsetX + view.viewWidth / 2, view.offsetY + view.viewHeight);
		view.invalidate();
	}
}
