/*
 * Animated view that shows one coloured dot for each entry of colorResIds, plus a centre dot,
 * around a square orbit area centred in the view. Setup waits for a non-zero size: init either
 * builds the layout at once or defers it to a global layout listener. initLayout sizes the bounds,
 * creates the dots, builds the animator and the angle table, and only then starts the animator,
 * whose update listener drives the dots. onDraw paints whatever positions the dots hold.
 */
package com.nornenix.privateclouds.view;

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

import com.nornenix.privateclouds.R;

import java.util.ArrayList;
import java.util.List;

public class MulticoloredView extends View {


    private Context context;
    private Paint paint;

    int[] colorResIds = {R.color.tab_color_backup,
            R.color.tab_color_app, R.color.tab_color_img, R.color.tab_color_video, R.color.tab_color_music, R.color.tab_color_file};

    RectF bounds;
    List<OrbitDot> orbitDots;
    List<Float> angles;
    OrbitDot centerDot;
    private ValueAnimator animator;

    public MulticoloredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MulticoloredView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    final void initLayout() {
        float radius = getResources().getDimensionPixelSize(R.dimen.qb_background_orbit_radius);
        // A square of side 2 * radius around the view centre; getWidth() / 2 is integer division,
        // so an odd width centres half a pixel to the left.
        bounds = new RectF(getWidth() / 2 - radius,
                getHeight() / 2 - radius,
                getWidth() / 2 + radius,
                getHeight() / 2 + radius);
        createOrbitDots();
        startAnimation();
        computeAngles();
        // Started only now: its first update, at once, reads the angle table.
        animator.start();
    }

    /**
     * Fills angles with increasing degrees below 360. The step s * 0.359 grows while under 200,
     * giving for example 0, 0.1795, 0.5385 as s goes 0.5 then 1.0. In later ranges s shrinks by
     * 0.5, 0.8 or 1 per entry, and it jumps back to 3 whenever it would turn negative.
     */
    private void computeAngles() {
        float s = 0f;
        float rotation = 0f;
        while (rotation < 360f) {
            angles.add(rotation);
            if (rotation < 200f) {
                s = (float) (s + 0.5);
                rotation += s * 0.359f;
                continue;
            }
            if (rotation < 270f) {
                s = (float) (s - 0.5);
            } else if (rotation < 350f) {
                s = (float) (s - 0.8);
            } else {
                s--;
            }
            if (s < 0f) {
                s = 3f;
            }
            rotation += s * 0.359f;
        }
    }


    private void startAnimation() {
        // With six colours the duration is 2000 + 500 * 4 = 4000 ms, and the end value is 4000 *
        // 0.1795 = 718.
        float endValue = (2000L + 500L * (colorResIds.length - 2)) * 0.1795f;
        animator = ValueAnimator.ofFloat(endValue);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2000L + 500L * (colorResIds.length - 2));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new AnimatorUpdateListener(this, endValue));

    }

    private void createOrbitDots() {
        for (int colorResId : colorResIds) {
            OrbitDot dot = new OrbitDot(this);
            dot.color = ContextCompat.getColor(context, colorResId);
            dot.radius = getResources().getDimensionPixelSize(R.dimen.tab_view_orbit_dot_radius);
            dot.place(bounds, 270, 0.1f);
            orbitDots.add(dot);
        }
        centerDot = new OrbitDot(this);
        // The start and end colours are the same, so the centre gradient is a flat fill.
        centerDot.color = centerDot.startColor = centerDot.endColor = ContextCompat.getColor(context, R.color.qb_orbit_center_dot_color);
        centerDot.radius = getResources().getDimensionPixelSize(R.dimen.tab_view_orbit_dot_center_radius);
        centerDot.place(bounds, 180f, 90f);
    }


    public void init(Context context) {
        this.context = context;
        orbitDots = new ArrayList<OrbitDot>();
        angles = new ArrayList<Float>();
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        if (getWidth() > 0 && getHeight() > 0) {
            initLayout();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutReadyListener(this));
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing of its own is drawn until initLayout has set bounds.
        if (null == bounds) {
            return;
        }
        for (OrbitDot dot : orbitDots) {
            paint.setColor(dot.color);
            canvas.drawCircle(dot.center[0], dot.center[1], dot.radius, paint);
        }
        paint.setShader(new LinearGradient(centerDot.center[0] - centerDot.radius, centerDot.center[1],
                centerDot.center[0] + centerDot.radius, centerDot.center[1], centerDot.startColor, centerDot.endColor,
                Shader.TileMode.CLAMP));
        canvas.drawCircle(centerDot.center[0], centerDot.center[1], centerDot.radius, paint);
        // Cleared so the next frame's orbit dots are painted in solid colour.
        paint.setShader(null);

    }
}
