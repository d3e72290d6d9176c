/*
 * Draws a two-box transfer indicator: two stroked rounded rectangles meeting at the horizontal
 * middle, with a filled rectangle masked so it shows only on the outline of one of them. Sizes
 * come from the view height on the first draw where a width is known, and the rectangles are built
 * once from the current offsets. Each completed draw posts a FrameTask after 50 ms, while a zero
 * width posts a RedrawTask after 100 ms instead. The forward flag picks which box is highlighted
 * and where the fill starts. All steps share one Paint, so each step sets the style, colour and
 * xfermode it needs.
 */
package com.nornenix.ap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TransferingView extends View {
	private Paint paint;
	int viewWidth = 0; // 控件的宽度
	int viewHeight = 0; // 控件的高度
	RectF fillRect = null; // 填充矩形
	private RectF leftRect = null;
	private RectF rightRect = null;
	int strokeWidth = 0; // 图形勾边的宽度
	float offsetX = 0;
	float offsetY = 0;
	int gap = 0;
	int cornerRadius = 0;

	boolean forward = true; // 发送状态是否为发送状态

	private int fillColor;

	private int strokeColor;

	public TransferingView(Context context) {
		super(context);
		fillColor = Color.parseColor("#ffd133");
		strokeColor = Color.parseColor("#e3e6ed");
		initPaint();
	}

	public TransferingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillColor = Color.parseColor("#ffd133");
		strokeColor = Color.parseColor("#e3e6ed");
		initPaint();
	}

	/**
	 * 控件绘制入口
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewWidth == 0) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			// Gap, stroke width and corner radius are each a tenth of the height with integer
			// division. A height of 50 gives 5 px each, and any height under 10 gives 0.
			gap = viewHeight / 10; // 根据控件高度展示线条间隙
			strokeWidth = viewHeight / 10; // 根据控件高度展示线条粗细程度
			cornerRadius = viewHeight / 10;
		}

		// Before layout, getWidth() is still 0, so the view retries later instead of building
		// zero-sized rectangles.
		if (viewWidth == 0) {
			postDelayed(new RedrawTask(this), 100l);
			return;
		}

		if (fillRect == null) {
			if (forward) {
				positionLeftStart(); // 左边边开始滑动
			} else {
				positionRightStart(); // 右边开始滑动
			}
			// The fill is half the view wide and the full view high, with its top-left corner at
			// the current offset. For example, width 200, height 50 and forward give offsetX 95
			// and offsetY -50, so the rect is (95,-50,195,0).
			fillRect = new RectF(offsetX, offsetY, offsetX + viewWidth / 2, offsetY + viewHeight); // 实现
																									// 填充
			leftRect = new RectF(-cornerRadius, -cornerRadius, viewWidth / 2, viewHeight - cornerRadius);
			// This box mirrors the left one: its right and top edges lie cornerRadius beyond the
			// view bounds.
			rightRect = new RectF(viewWidth / 2, -cornerRadius, viewWidth + cornerRadius, viewHeight - cornerRadius);

		}
		drawTrack(canvas, paint); // 画轨迹线
		// An offscreen layer makes the SRC_IN fill composite only against the outline drawn inside
		// this layer, not against the track drawn just before.
		int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, paint, Canvas.ALL_SAVE_FLAG);
		if (forward) {
			drawLeftFill(canvas, paint);
		} else {
			drawRightFill(canvas, paint);
		}
		canvas.restoreToCount(saveCount);
		postDelayed(new FrameTask(this), 50l);
	}

	/**
	 * 左侧开始滑动
	 */
	final void positionLeftStart() {
		// The fill starts one stroke width left of the middle and one full view height above the
		// top.
		offsetX = viewWidth / 2 - strokeWidth;
		offsetY = -viewHeight;
	}

	/**
	 * 右侧开始滑动
	 */
	final void positionRightStart() {
		// The fill starts at the right edge, just above the bottom stroke. With height 50 and
		// radius and stroke of 5, offsetY is 40.
		offsetX = (viewWidth);
		offsetY = viewHeight - cornerRadius - strokeWidth;
	}

	/**
	 * 画轨迹路线
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawTrack(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
		canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
		canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);

	}

	/**
	 * 左侧边线滑动到右侧的过程绘制
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawLeftFill(Canvas canvas, Paint paint) {

		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(strokeWidth); // 描边宽度
		paint.setColor(strokeColor);
		canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
		// 计算两个圆弧的交集
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		canvas.drawRect(fillRect, paint);
		// The xfermode is cleared so the next drawTrack call on this shared paint is not masked.
		paint.setXfermode(null);
	}

	/**
	 * 右侧边线滑动到左侧的过程绘制
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawRightFill(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(strokeWidth); // 描边宽度
		paint.setColor(strokeColor);
		canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);
		// 计算两个圆弧的交集
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		canvas.drawRect(fillRect, paint);
		paint.setXfermode(null);

	}

	/**
	 * This runs from the constructors while strokeWidth is still 0. The real width is set later by
	 * each drawing step.
	 */
	private void initPaint() {
		if (paint == null) {
			paint = new Paint();
		}
		paint.setStrokeWidth(strokeWidth); // 描边宽度
		paint.setStyle(Paint.Style.FILL);
	}
}
