/*
 * Clips drawing to a full-width rectangle from the top edge down to h·progress; for example, at
 * progress 0.3 it shows the upper 30 of 100 rows.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 从上向下擦除
 */
public class WipeDownEffect extends EnterAnimEffect {

	public WipeDownEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		path.addRect(0, 0, w, h * progress, Path.Direction.CW);
		canvas.clipPath(path);
	}
}
