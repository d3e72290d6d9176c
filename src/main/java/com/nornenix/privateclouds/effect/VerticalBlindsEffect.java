/*
 * Clips drawing to ten vertical strips of width w/10, each growing rightward from its left edge as
 * progress grows.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 百叶窗（纵向）
 */
public class VerticalBlindsEffect extends EnterAnimEffect {

	public VerticalBlindsEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		float strip = w / 10;
		for (int i = 0; i < 10; i++) {
			// Strip i spans i·w/10 to i·w/10 + progress·w/10; for example, w=600 at progress 0.5
			// shows the left 30 of every 60 pixels.
			path.addRect(i * strip, 0, i * strip + strip * progress, h, Path.Direction.CW);
		}
		canvas.clipPath(path);
	}
}
