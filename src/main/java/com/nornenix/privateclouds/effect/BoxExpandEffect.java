/*
 * Clips drawing to a rectangle centred on (w/2, h/2) that grows with progress, so content appears
 * from the middle outward.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 盒状（从中心放大）
 */
public class BoxExpandEffect extends EnterAnimEffect {

	public BoxExpandEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		// Example: with w=400, h=200 and progress 0.5 the rectangle spans x 100..300 and y
		// 50..150; at progress 1 it spans 0..w by 0..h.
		path.addRect(w / 2 * (1 - progress), h / 2 * (1 - progress), w / 2 * (1 + progress), h / 2 * (1 + progress), Path.Direction.CW);
		canvas.clipPath(path);
	}
}
