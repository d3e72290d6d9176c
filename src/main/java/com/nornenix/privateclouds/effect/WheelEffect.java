/*
 * Clips drawing to a wedge centred at (w/2, h/2) that sweeps clockwise from straight up as
 * progress grows.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 轮子（扇形顺时针展开）
 */
public class WheelEffect extends EnterAnimEffect {

	public WheelEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		// A radius of hypot(w, h) reaches past every corner; at progress 0.25 the wedge sweeps 90
		// degrees, from -90 (up) to 0 (right).
		float r = (float) Math.hypot(w, h);
		path.moveTo(w / 2, h / 2);
		// Moving to the centre first means arcTo joins the centre to the start of the arc, and
		// close() draws the second radius, so the shape is a wedge and not a chord.
		path.arcTo(new RectF(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r), -90, 360 * progress);
		path.close();
		canvas.clipPath(path);
	}
}
