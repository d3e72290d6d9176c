/*
 * Clips drawing to a circle at (w/2, h/2) whose radius grows with progress.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 圆形扩展
 */
public class CircleExpandEffect extends EnterAnimEffect {

	public CircleExpandEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		// Half of hypot(w, h) is the distance from the centre to a corner, so at progress 1 the
		// circle covers the whole area; for example, w=300 and h=400 give a radius of 250.
		path.addCircle(w / 2, h / 2, (float) Math.hypot(w, h) / 2 * progress, Path.Direction.CW);
		canvas.clipPath(path);
	}
}
