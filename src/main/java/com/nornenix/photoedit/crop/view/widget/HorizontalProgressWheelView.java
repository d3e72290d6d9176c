/*
 * Draws a row of grey ticks with a fixed middle line and turns horizontal drags into scroll
 * callbacks. onTouchEvent keeps lastX and a running totalDistance. Each move adds its delta,
 * redraws and reports both values to the ScrollingListener. onDraw then offsets the ticks by
 * totalDistance modulo the spacing, so they appear to slide with the finger.
 */
package com.nornenix.photoedit.crop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 旋转刻度尺：横向拖动时刻度随手指移动，并回报移动距离
 */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private ScrollingListener scrollingListener;
    private Paint linePaint;
    private int middleLineColor = Color.WHITE;
    private float lineSpacing;
    private float lastX;
    /**
     * Sum of all move deltas since the view was created. It is never reset, not even on a new
     * touch, so the ticks keep their place between drags.
     */
    private float totalDistance;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Ticks are 8 dp apart and 2 dp thick, converted to pixels with the screen density.
        lineSpacing = 8 * density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    public void setMiddleLineColor(int middleLineColor) {
        this.middleLineColor = middleLineColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                // Moves with no horizontal change are skipped, so listeners never see a zero
                // delta.
                if (delta != 0) {
                    lastX = event.getX();
                    totalDistance += delta;
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(delta, totalDistance);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shift below maps totalDistance into [0, lineSpacing). With a spacing of 16 px and a
        // totalDistance of -20, -20 % 16 is -4, adding 16 gives 12, and 12 % 16 is 12, so the
        // first tick sits at x 12 where Java's % alone would give -4.
        int height = getHeight();
        // the ticks move with the finger
        float shift = (totalDistance % lineSpacing + lineSpacing) % lineSpacing;
        linePaint.setColor(Color.GRAY);
        // Ticks run across the width in lineSpacing steps, and each covers the middle half of the
        // height.
        for (float x = shift; x < getWidth(); x += lineSpacing) {
            canvas.drawLine(x, height / 4f, x, height * 3 / 4f, linePaint);
        }
        // The middle line is drawn last, over the ticks, at the centre and over the full height,
        // in the settable colour.
        linePaint.setColor(middleLineColor);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, linePaint);
    }
}
