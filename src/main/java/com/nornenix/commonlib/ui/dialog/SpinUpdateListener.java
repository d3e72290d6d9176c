package com.nornenix.commonlib.ui.dialog;

import android.animation.ValueAnimator;

/**
 * Each dot turns once round the orbit (359 units of the animated value, one unit per 1/0.1795
 * ms), the dots one after another; the angle table gives the speed curve of a turn.
 */
class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private static final float TURN = 359f;
	final MulticoloredView view;
	final float totalAngle;

	SpinUpdateListener(MulticoloredView view, float totalAngle) {
		this.view = view;
		this.totalAngle = totalAngle;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		int count = view.dots.size();
		float delay = count > 1 ? (totalAngle - TURN) / (count - 1) : 0;
		for (int i = 0; i < count; i++) {
			float local = Math.max(0, Math.min(TURN, value - i * delay));
			int index = (int) (local / TURN * (view.angles.size() - 1));
			view.dots.get(i).placeOnOrbit(view.bounds, 270 + view.angles.get(index), 0.1f);
		}
		view.invalidate();
	}
}
