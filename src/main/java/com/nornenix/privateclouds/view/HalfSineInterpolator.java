/*
 * Time interpolator that traces one arch of a sine: 0 at the start, a peak of 1 at half of range,
 * 0 again at range, and 0 beyond it.
 */
package com.nornenix.privateclouds.view;

import android.animation.TimeInterpolator;

class HalfSineInterpolator implements TimeInterpolator {
	private final float range;

	public HalfSineInterpolator(float range) {
		super();
		this.range = Math.abs(range);
	}

	@Override
	public float getInterpolation(float input) {
		if (input > range)
			return 0;
		return (float) Math.sin(input / range * Math.PI);
	}
}
