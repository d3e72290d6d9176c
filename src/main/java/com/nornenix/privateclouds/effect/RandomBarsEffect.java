/*
 * Clips drawing to 50 vertical bars of width w/50, shown in a random order that is fixed once per
 * effect object when it is built.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

import java.util.Random;

/**
 * 随机线条
 */
public class RandomBarsEffect extends EnterAnimEffect {

	private static final int BARS = 50;
	/** order[i] is the step at which bar i appears */
	private final int[] order = new int[BARS];

	public RandomBarsEffect(EnterAnimLayout view) {
		super(view);
		Random random = new Random();
		// Inside-out Fisher–Yates shuffle: order ends as a random permutation of 0..49, so every
		// bar gets a distinct step.
		for (int i = 0; i < BARS; i++) {
			int j = random.nextInt(i + 1);
			order[i] = order[j];
			order[j] = i;
		}
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		float bar = w / BARS;
		for (int i = 0; i < BARS; i++) {
			// Bar i shows once its step is below progress·50; for example, at progress 0.1 the
			// bars with steps 0 to 4 are visible.
			if (order[i] < progress * BARS) {
				path.addRect(i * bar, 0, (i + 1) * bar, h, Path.Direction.CW);
			}
		}
		canvas.clipPath(path);
	}
}
