/*
 * Makes text bounce by giving each character its own ReplacementSpan, each driving an endlessly
 * repeating ValueAnimator that lifts the glyph by up to a quarter of the text size. Start delays
 * are staggered by character index, so the jumps run along the text in order. On every animation
 * frame the span stores its vertical shift and invalidates the TextView, and draw then paints the
 * character at baseline plus that shift. Measuring ignores the shift, so the text's layout never
 * changes.
 */
package com.nornenix.privateclouds.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * 跳动文字：每个字符一个 span，依次上跳
 */
public class JumpingSpan extends ReplacementSpan implements ValueAnimator.AnimatorUpdateListener {

    private static final int LOOP_DURATION = 1300;
    /** part of a loop in which one character is in the air */
    private static final float JUMP_FRACTION = 0.65f;

    private final TextView textView;
    private final ValueAnimator animator;
    private float shift;

    private JumpingSpan(TextView textView, int index, int count) {
        this.textView = textView;
        // The jump height is a quarter of the text size. The animation runs from 0 to -height
        // because a negative y moves the glyph up.
        float height = textView.getTextSize() / 4;
        animator = ValueAnimator.ofFloat(0, -height);
        animator.setDuration(LOOP_DURATION);
        animator.setInterpolator(new HalfSineInterpolator(JUMP_FRACTION));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Delays spread the characters over the airborne part of one loop. Example: with count 4
        // and index 2, the delay is 1300 * 0.65 / 4 * 2 = 422.5, cast to 422 ms.
        animator.setStartDelay((long) (LOOP_DURATION * JUMP_FRACTION / count * index));
        animator.addUpdateListener(this);
        animator.start();
    }

    /**
     * Puts a jumping span on each character of the text; spans from an earlier call are stopped
     * and removed first.
     */
    public static void createSpans(SpannableStringBuilder builder, TextView textView) {
        for (JumpingSpan old : builder.getSpans(0, builder.length(), JumpingSpan.class)) {
            // Old animators are cancelled before their spans are removed, so they stop
            // invalidating the TextView.
            old.animator.cancel();
            builder.removeSpan(old);
        }
        int count = builder.length();
        for (int i = 0; i < count; i++) {
            builder.setSpan(new JumpingSpan(textView, i, count), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        shift = (Float) animation.getAnimatedValue();
        textView.invalidate();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The paint's own metrics are copied into fm, so the line height is the same as for
            // unspanned text.
            paint.getFontMetricsInt(fm);
        }
        // The width is the plain text width, rounded up; the jump only moves the glyph vertically,
        // so line breaks are unaffected.
        return (int) Math.ceil(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // y is the baseline, and shift is zero or negative, so the glyph is drawn raised above its
        // resting line.
        canvas.drawText(text, start, end, x, y + shift, paint);
    }
}
