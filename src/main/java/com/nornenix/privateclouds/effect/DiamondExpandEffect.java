/*
 * Clips drawing to a diamond centred at (w/2, h/2) whose four tips move outward with progress.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 菱形
 */
public class DiamondExpandEffect extends EnterAnimEffect {

	public DiamondExpandEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		// The tips sit w·progress and h·progress from the centre, so at progress 0.5 they touch
		// the middle of each edge; only at progress 1 do the sides pass through the corners.
		path.moveTo(w / 2, h / 2 - h * progress);
		path.lineTo(w / 2 + w * progress, h / 2);
		path.lineTo(w / 2, h / 2 + h * progress);
		path.lineTo(w / 2 - w * progress, h / 2);
		path.close();
		canvas.clipPath(path);
	}
}
