/*
 * Loading spinner that draws six coloured dots on a circular orbit around the view centre, plus a
 * larger dot filled with a gradient. Layout waits for a nonzero size: init either lays out at once
 * or registers a LayoutReadyListener. initLayout computes the orbit bounds, creates the dots,
 * builds the repeating animator whose updates go to SpinUpdateListener, and precomputes a table of
 * angles. startAnimation and stopAnimation do nothing until the animator exists, and onDraw draws
 * nothing until bounds is set.
 */
package com.nornenix.commonlib.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nornenix.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MulticoloredView extends View {

	 List<OrbitDot> dots;
	OrbitDot centerDot;
	List<Float> angles;
	RectF bounds;
	private Paint paint;
	private Context context;
	private ValueAnimator animator;

	/**
	 * The length of this array sets the dot count, the animator duration and the total sweep
	 * angle.
	 */
	int[] colorResIds = {
			R.color.color_ec594b,
			R.color.color_e36f3e,
			R.color.color_b95ef8,
			R.color.color_0ab9fe,
			R.color.color_21a78e,
			R.color.color_29c842
	};

	public MulticoloredView(Context context) {
		super(context);
		init(context);
	}

	public MulticoloredView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MulticoloredView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	final void initLayout() {
		// The orbit bounds form a square with sides of twice this radius, centred in the view.
		float orbitRadius = getResources().getDimensionPixelSize(R.dimen.dp_18);
		// 创建矩形区域对象
		bounds = new RectF(getWidth() / 2 - orbitRadius, getHeight() / 2
				- orbitRadius, getWidth() / 2 + orbitRadius, getHeight() / 2
				+ orbitRadius);
		createDots();
		initAnimator();
		computeAngles();
	}

	private void computeAngles() {
		// 步长先加速后减速，生成一圈内的各个角度
		float speed = 0;
		float angle = 0;
		// The step speed starts at 0 and grows by 0.5 per step while the angle is under 200, then
		// shrinks. Each step advances the angle by speed times 0.359, so the angles begin 0,
		// 0.1795, 0.5385. A negative speed is reset to 3, so the angle keeps rising and the loop
		// ends.
		while (angle < 360) {
			angles.add(angle);
			if (angle < 200) {
				speed += 0.5;
			} else {
				if (angle < 270) {
					speed -= 0.5;
				} else if (angle < 350) {
					speed -= 0.8;
				} else {
					speed -= 1;
				}
				if (speed < 0) {
					speed = 3;
				}
			}
			angle += speed * 0.359f;
		}
	}

	private void initAnimator() {
		// With six colours, the sweep is (4*500+2000)*0.1795 = 718 degrees, and the duration is
		// 2000+500*4 = 4000 ms.
		float totalAngle = ((colorResIds.length - 2) * 500L + 2000L) * 0.1795f;
		animator = ValueAnimator.ofFloat(totalAngle);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(2000 + 500 * (colorResIds.length - 2));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new SpinUpdateListener(this, totalAngle));
	}

	private void createDots() {
		for (int colorResId : colorResIds) {
			OrbitDot dot = new OrbitDot(this);
			dot.color = ContextCompat.getColor(this.context, colorResId);
			dot.radius = getResources().getDimensionPixelSize(R.dimen.dp_4_5);
			// Every coloured dot is placed with the same arguments, so all of them start at one
			// spot.
			dot.placeOnOrbit(bounds, 270, 0.1f);
			dots.add(dot);
		}

		centerDot = new OrbitDot(this);
		// While the start and end colours are equal, the centre gradient renders as a single
		// colour.
		centerDot.color = centerDot.startColor = centerDot.endColor = ContextCompat.getColor(
				this.context, R.color.color_067da6);
		centerDot.radius = getResources().getDimensionPixelSize(R.dimen.dp_7);
		centerDot.placeOnOrbit(bounds, 180, 90);
	}


	public void stopAnimation() {
		if (animator != null) {
			animator.cancel();
		}
	}

	public void init(Context context) {
		this.context = context;
		dots = new ArrayList<OrbitDot>();
		angles = new ArrayList<Float>();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// Inside a constructor the size is normally still 0, so the global-layout listener path is
		// the usual one.
		if (getWidth() > 0 && getHeight() > 0) {
			initLayout();
		} else {
			getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutReadyListener(this));
		}
	}

	public void startAnimation() {
		if (animator != null) {
			animator.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bounds != null) {
			for (OrbitDot dot : dots) {
				paint.setColor(dot.color);
				canvas.drawCircle(dot.position[0], dot.position[1], dot.radius,
						paint);
			}
			// The shader is rebuilt on each draw, running horizontally across the centre dot's
			// diameter. It is cleared afterwards so the other dots are filled with a plain colour.
			Shader shader = new LinearGradient(centerDot.position[0]
					- centerDot.radius, centerDot.position[1],
					centerDot.position[0] + centerDot.radius,
					centerDot.position[1], centerDot.startColor,
					centerDot.endColor, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			canvas.drawCircle(centerDot.position[0], centerDot.position[1],
					centerDot.radius, paint);
			paint.setShader(null);
		}
	}

}
