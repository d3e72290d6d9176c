/*
 * Clips drawing to a cross made of a full-width band and a full-height band, both centred at (w/2,
 * h/2) and both widening with progress.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 十字扩展
 */
public class CrossExpandEffect extends EnterAnimEffect {

	public CrossExpandEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		path.addRect(0, h / 2 * (1 - progress), w, h / 2 * (1 + progress), Path.Direction.CW);
		// This rectangle adds the vertical band; the two bands overlap at the centre, and at
		// progress 1 each of them covers the whole area.
		path.addRect(w / 2 * (1 - progress), 0, w / 2 * (1 + progress), h, Path.Direction.CW);
		canvas.clipPath(path);
	}
}
