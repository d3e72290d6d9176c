/*
 * Clips drawing to a full-width rectangle from h·(1 - progress) down to the bottom edge; for
 * example, at progress 0.25 it shows the lower 25 of 100 rows.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 从下向上展开
 */
public class WipeUpEffect extends EnterAnimEffect {

	public WipeUpEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		path.addRect(0, h * (1 - progress), w, h, Path.Direction.CW);
		canvas.clipPath(path);
	}
}
