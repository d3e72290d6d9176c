package com.nornenix.commonlib.ui.dialog;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * One dot of MulticoloredView, placed on the circle inscribed in the orbit bounds.
 */
class OrbitDot {
	final MulticoloredView view;
	int color, startColor, endColor;
	float radius;
	float[] position = new float[2];

	OrbitDot(MulticoloredView view) {
		this.view = view;
	}

	/**
	 * Moves the dot to the end of the arc that starts at startAngle and sweeps sweepAngle degrees.
	 */
	void placeOnOrbit(RectF bounds, float startAngle, float sweepAngle) {
		Path path = new Path();
		path.addArc(bounds, startAngle, sweepAngle);
		PathMeasure measure = new PathMeasure(path, false);
		measure.getPosTan(measure.getLength(), position, null);
	}
}
