package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 劈裂（从中间向两侧）
 */
public class SplitEffect extends EnterAnimEffect {

	public SplitEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		// Clips drawing to a full-height band centred at x = w/2; for example, with w=400 and
		// progress 0.25 it spans x 150..250, and at progress 1 it spans 0..w.
		path.addRect(w / 2 * (1 - progress), 0, w / 2 * (1 + progress), h, Path.Direction.CW);
		canvas.clipPath(path);
	}
}
