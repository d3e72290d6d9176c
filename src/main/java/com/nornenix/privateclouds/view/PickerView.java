/*
 * Draws a looping wheel picker on the canvas. onTouchEvent adds vertical drag distance to
 * scrollOffset, and whenever the offset passes half an item spacing it steps currentSelected by
 * one, wrapping with modulo, and moves the offset back by a spacing. On release, a ScrollTask runs
 * every 10 ms on a Timer and drives ScrollHandler to bring the offset back to rest and report the
 * choice through notifySelected. onDraw paints the selected item at the offset with up to three
 * neighbours on each side. scrollOffset and scrollTask are package-visible so those helpers can
 * use them.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚动选择器：上下拖动切换选项，首尾相接；松手后回弹到最近的一项并回调选中文字
 */
public class PickerView extends View {

    /** items drawn above and below the selected one */
    private static final int VISIBLE_SIDE_ITEMS = 3;

    private List<String> data = new ArrayList<>();
    private int currentSelected = 0;
    private Paint paint;
    private float maxTextSize, minTextSize;
    private float itemSpacing;
    private float lastDownY;
    /** distance the items are dragged away from their rest position */
    float scrollOffset = 0;
    ScrollTask scrollTask;
    private Timer timer;
    private ScrollHandler handler;
    private TextCallback selectListener;

    public PickerView(Context context) {
        super(context);
        init(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        handler = new ScrollHandler(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        // 20 sp becomes pixels. With a scaled density of 3 that is 60 px, so the smallest text is
        // 36 px and items sit 144 px apart.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        minTextSize = maxTextSize * 0.6f;
        itemSpacing = maxTextSize * 2.4f;
    }

    public void setData(List<String> data) {
        // The list is kept as given and the wheel resets to its first item. An empty list draws
        // nothing and passes touches to View.
        this.data = data;
        currentSelected = 0;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentSelected;
    }

    public void setOnSelectListener(TextCallback listener) {
        this.selectListener = listener;
    }

    final void notifySelected() {
        // Returns early on empty data, so data.get is never called with nothing to select.
        if (selectListener != null && !data.isEmpty()) {
            selectListener.onText(data.get(currentSelected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new finger down stops any settle animation, leaving the wheel where it is.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a spacing of 144, an offset of -80 is below -72, so the selection
                // advances and the offset becomes 64. With 5 items, selected index 4 wraps to 0.
                scrollOffset += event.getY() - lastDownY;
                lastDownY = event.getY();
                // dragging up brings the following items to the middle; the list wraps around
                while (scrollOffset < -itemSpacing / 2) {
                    currentSelected = (currentSelected + 1) % data.size();
                    scrollOffset += itemSpacing;
                }
                while (scrollOffset > itemSpacing / 2) {
                    currentSelected = (currentSelected - 1 + data.size()) % data.size();
                    scrollOffset -= itemSpacing;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The previous task is cancelled so only one settle runs at a time.
                if (scrollTask != null) {
                    scrollTask.cancel();
                }
                // ScrollHandler moves the offset back to 0 and then reports the selection
                scrollTask = new ScrollTask(this, handler);
                // One Timer is reused across gestures and made again after a detach has cancelled
                // it.
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule(scrollTask, 0, 10);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the timer thread ends with the view
        if (timer != null) {
            // Cancelling stops the Timer's thread and any pending settle task once the view leaves
            // the window.
            timer.cancel();
            timer = null;
            scrollTask = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        drawItem(canvas, currentSelected, scrollOffset);
        // with few items each one is drawn once only
        for (int i = 1; i <= VISIBLE_SIDE_ITEMS && i * 2 < data.size(); i++) {
            // Java's % can be negative, so the size is added and % applied again. For example, -1
            // % 5 = -1, plus 5 is 4, and 4 % 5 = 4.
            drawItem(canvas, ((currentSelected - i) % data.size() + data.size()) % data.size(), scrollOffset - i * itemSpacing);
            drawItem(canvas, (currentSelected + i) % data.size(), scrollOffset + i * itemSpacing);
        }
    }

    /**
     * Text shrinks and fades with its distance from the middle.
     */
    private void drawItem(Canvas canvas, int index, float offset) {
        float half = getHeight() / 2f;
        // scale is 1 - (offset/half)², floored at 0. With half 300 and offset 150, scale is 0.75
        // and alpha is 80 + 175 * 0.75 = 211. Items a half-height or more away get the smallest
        // size and alpha 80.
        float scale = half > 0 ? Math.max(0, 1 - (offset / half) * (offset / half)) : 1;
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (80 + 175 * scale));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting the midpoint of fm.top and fm.bottom centres the glyph box on half + offset
        // rather than sitting the text's baseline there.
        float baseline = half + offset - (fm.top + fm.bottom) / 2;
        canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
    }
}
