/*
 * Clips drawing to a full-height rectangle from the left edge to w·progress; for example, at
 * progress 0.3 it shows the left 120 of 400 columns.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 从左向右擦除
 */
public class WipeRightEffect extends EnterAnimEffect {

	public WipeRightEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		path.addRect(0, 0, w * progress, h, Path.Direction.CW);
		canvas.clipPath(path);
	}
}
