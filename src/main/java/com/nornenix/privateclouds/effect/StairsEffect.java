/*
 * Clips drawing to a right triangle with its corner at (0, 0), so content appears from that corner
 * behind a diagonal front.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 阶梯（从左上角斜向展开）
 */
public class StairsEffect extends EnterAnimEffect {

	public StairsEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		path.moveTo(0, 0);
		// Legs of 2w·progress and 2h·progress make the diagonal pass through (w, h) at progress 1,
		// which covers the whole area.
		path.lineTo(2 * w * progress, 0);
		path.lineTo(0, 2 * h * progress);
		path.close();
		canvas.clipPath(path);
	}
}
