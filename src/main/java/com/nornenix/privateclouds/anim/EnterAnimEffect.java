/*
 * Base of an enter effect bound to one EnterAnimLayout: the constructor registers the effect with
 * the layout, and startAnimation records the layout size, marks it running with a start time and
 * invalidates it so drawing begins.
 */
package com.nornenix.privateclouds.anim;

import android.graphics.Canvas;

import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 入场动画效果：子类在 handleAnimation 中按进度裁剪画布
 */
public abstract class EnterAnimEffect {

	protected EnterAnimLayout view;
	protected float w, h;
	/**
	 * Milliseconds; EnterAnimLayout divides the elapsed time by it.
	 */
	public float duration = 1000;

	public EnterAnimEffect(EnterAnimLayout view) {
		this.view = view;
		view.setAnim(this);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void startAnimation() {
		// Size is read at start, so starting before layout gives w and h of 0.
		w = view.getWidth();
		h = view.getHeight();
		view.setAnimRunning(true);
		view.setStartTime(System.currentTimeMillis());
		view.invalidate();
	}

	/**
	 * @param progress 0..1
	 */
	public abstract void handleAnimation(Canvas canvas, float progress);
}
