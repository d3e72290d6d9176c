/*
 * Custom view that draws a circular indicator whose look depends on a FingerStatus set through
 * setMode. With no finger it draws a filled outer and inner circle. In the finger-on and finger-up
 * states it draws a stroked ring with a filled centre in that state's colour, and for finger-up it
 * adds an optional triangular arrow rotated about the centre. onMeasure derives the centre, radius
 * and arrow path from the smaller measured side, and onDraw reuses these values with one shared
 * Paint.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class FingerIndicatorView extends View {
	private int innerColor, outerColor;
	private int fingerOnColor, fingerUpColor;
	private int size, measuredHeight;
	private int centerX, centerY;
	private int radius;
	private int margin = 2;
	private float arrowRatio = 0.333f;
	/**
	 * -1 means no arrow is drawn; any other value is the rotation in degrees applied to the arrow.
	 */
	private int arrowDegree = -1;
	/**
	 * Radius of the inner circle as a fraction of the outer radius.
	 */
	private float innerRatio = 0.3f;
	private Paint paint;
	private Path arrowPath;

	private FingerStatus status = FingerStatus.STATUS_NO_FINGER;

	public FingerIndicatorView(Context context, int innerColor, int outColor,
			int fingerOnColor, int fingerUpColor) {
		super(context);
		this.innerColor = innerColor;
		this.outerColor = outColor;
		this.fingerOnColor = fingerOnColor;
		this.fingerUpColor = fingerUpColor;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arrowPath = new Path();
	}

	private void drawArrow(Canvas canvas) {
		if (arrowDegree != -1) {
			paint.setStyle(Paint.Style.FILL);
			// save and restore keep the rotation from affecting later drawing on this canvas.
			canvas.save();
			canvas.rotate(arrowDegree, centerX, centerY);
			canvas.drawPath(arrowPath, paint);
			canvas.restore();
		}
	}

	public int getArrowDegree() {
		return arrowDegree;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The Paint is shared and keeps its settings between draws, so each branch sets the style
		// and colour it needs before drawing.
		switch (status) {
		case STATUS_FINGER_ON:
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(fingerOnColor);
			paint.setStrokeWidth(2);
			canvas.drawCircle(centerX, centerY, radius, paint);

			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);
			break;
		case STATUS_FINGER_UP:
			paint.setColor(fingerUpColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawCircle(centerX, centerY, radius, paint);

			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);

			drawArrow(canvas);
			break;
		case STATUS_NO_FINGER:
			paint.setStyle(Paint.Style.FILL);

			paint.setColor(outerColor);
			canvas.drawCircle(centerX, centerY, radius, paint);

			paint.setColor(innerColor);
			canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		size = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Uses the smaller side so the circle fits. For example, 200 by 160 gives size 160, centre
		// (80, 80) and radius (80 - 1) * 3 / 4 = 59 in integer arithmetic.
		size = size < measuredHeight ? size : measuredHeight;
		centerX = centerY = size / 2;
		radius = size / 2;
		radius -= margin / 2;
		radius = radius * 3 / 4;

		// Triangle with its apex at (size/2, margin+2) and its base arrowSize lower. For example,
		// size 160 gives arrowSize = 80 * 0.333 ≈ 26.6.
		float arrowSize = size / 2 * arrowRatio;
		arrowPath.reset();
		// Before rotation the apex points up, margin + 2 pixels below the top edge.
		arrowPath.moveTo(size / 2, margin + 2);
		arrowPath.lineTo(size / 2 - arrowSize, margin + 2 + arrowSize);
		arrowPath.lineTo(size / 2 + arrowSize, arrowSize + (margin + 2));
		arrowPath.close();
		arrowPath.setFillType(Path.FillType.WINDING);
	}

	/**
	 * Takes effect at the next redraw; unlike setMode, it does not call invalidate.
	 */
	public void setArrowDegree(int degree) {
		this.arrowDegree = degree;
	}

	public void setMode(FingerStatus fingerStatus) {
		this.status = fingerStatus;
		// invalidate schedules onDraw so the new state appears.
		invalidate();
	}
}
