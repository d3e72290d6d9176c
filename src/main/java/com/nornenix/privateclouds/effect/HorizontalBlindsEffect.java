/*
 * Clips drawing to ten horizontal strips of height h/10, each growing downward from its top edge
 * as progress grows.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 百叶窗（横向）
 */
public class HorizontalBlindsEffect extends EnterAnimEffect {

	public HorizontalBlindsEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		float strip = h / 10;
		for (int i = 0; i < 10; i++) {
			// Strip i spans i·h/10 to i·h/10 + progress·h/10; for example, h=500 at progress 0.4
			// shows 20 of every 50 pixels.
			path.addRect(0, i * strip, w, i * strip + strip * progress, Path.Direction.CW);
		}
		canvas.clipPath(path);
	}
}
