/*
 * Draws its child views through an EnterAnimEffect for a timed run, then goes back to plain
 * drawing. The flags animEnabled and animRunning pick the path in dispatchDraw. A caller sets the
 * effect with setAnim, the start time with setStartTime, and the running flag with setAnimRunning,
 * and then invalidates the view. Each animated frame works out its progress from the elapsed time
 * and asks for another frame until progress reaches 1. A touch-down during the run ends it early.
 */
package com.nornenix.privateclouds.enteranimation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.anim.EnterAnimEffect;

/**
 * 入场动画布局
 */
public class EnterAnimLayout extends FrameLayout {

	private long startTime = 0;
	private boolean animRunning = false;
	private boolean animEnabled = true;
	private EnterAnimEffect anim;

	public EnterAnimLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.EnterAnimLayout);
		// With this constructor the attribute defaults to false when absent; the two-argument
		// constructor defaults it to true.
		animEnabled = ta.getBoolean(R.styleable.EnterAnimLayout_eal_anim_enabled, false);
		ta.recycle();

		init();
	}

	public EnterAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.EnterAnimLayout);
		animEnabled = ta.getBoolean(R.styleable.EnterAnimLayout_eal_anim_enabled, true);
		ta.recycle();

		init();
	}

	public EnterAnimLayout(Context context) {
		super(context);
		init();
	}

	protected void init() {

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// 动画未在运行时直接绘制
		if (animEnabled && !animRunning) {
			// The plain path is used when the layout is enabled and no animation is running.
			super.dispatchDraw(canvas);
		} else if (animEnabled || animRunning) {

			// Progress is the time since startTime divided by anim.duration, capped at 1; anim
			// must be set before this path is reached.
			float time = (System.currentTimeMillis() - startTime)
					/ anim.duration;

			if (time > 1f)
				time = 1f;

			// The effect works on the canvas before the children draw, so what it changes applies
			// to them.
			anim.handleAnimation(canvas, time);
			super.dispatchDraw(canvas);

			if (time < 1f)
				invalidate();
			else {
				// Clearing the running flag sends the next draw down the plain path.
				animRunning = false;
				animEnabled = true;
			}
		}
	}

	public long getStartTime() {
		return startTime;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch-down during the animation stops it and takes the gesture away from the children,
		// which are then drawn plainly, as at the animation's end.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && animRunning) {
			animRunning = false;
			animEnabled = true;
			// Redraws at once so the children appear in their final state.
			invalidate();
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public void setAnim(EnterAnimEffect anim) {
		this.anim = anim;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setAnimRunning(boolean flag) {
		this.animRunning = flag;
	}
}
