/*
 * Draws expanding, fading concentric rings around a centre point, stepped on a private
 * HandlerThread. start posts a WaveRunnable to that thread's handler once per run. advanceWaves
 * grows each ring, adds a new ring at startRadius once the newest has moved a spacing away, and
 * drops the oldest when there are too many. onDraw strokes each ring with its own alpha, and
 * release ends the worker thread.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.nornenix.commonlib.util.DensityUtil;
import com.nornenix.privateclouds.R;

import java.util.ArrayList;
import java.util.List;

public class SeismicWaveView extends View {
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Paint paint;
    private int maxRadius = 400;
    int startRadius = 0;
    private int spacing = maxRadius / 4;
    long speed = 25;
    /**
     * Derived from maxRadius, startRadius and spacing; each setter of those three recomputes it,
     * and spacing must not be zero.
     */
    private int waveCount = (maxRadius - startRadius) / spacing;
    private int baseAlpha = 188;
    int startAlpha = 168;
    boolean running = false;
    private Context context;
    List<Integer> alphas = new ArrayList<>();
    List<Integer> radii = new ArrayList<>();
    private int centerX = 0, centerY = -1;

    public SeismicWaveView(Context context) {
        super(context);
        init(context);
    }

    public SeismicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeismicWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void updateWave(int index, int radius, int alpha) {
        // Growth per tick: with the defaults, (400 - 0) / 25 = 16 px, and alpha drops by 16 * 168
        // / 400 = 6 (integer division from 6.72). Once the next drop would reach zero or below,
        // alpha stays at its last value. Speed must not be zero.
        int step = (int) ((maxRadius - startRadius) / speed);
        radii.set(index, radius + step);
        int decl = step * startAlpha / (maxRadius - startRadius);
        int stepAlpha = alpha - decl;
        if (stepAlpha > 0) {
            alphas.set(index, alpha - decl);
        }
    }

    private void init(Context context) {
        this.context = context;
        this.setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        if (null != context) {
            paint.setColor(ContextCompat.getColor(context, R.color.qb_waveview_color));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtil.dpToPx(this.context, 1.0F));
        paint.setAntiAlias(true);
        workerThread = new HandlerThread("childThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        alphas.clear();
        radii.clear();
    }

    final void advanceWaves() {
        if (centerY < 0) {
            // centerY starts at -1 to mean unset, so the first tick centres the rings vertically.
            centerY = this.getHeight() / 2;
        }
        for (int i = 0; i < alphas.size(); i++) {
            int alpha = alphas.get(i);
            updateWave(i, radii.get(i), alpha);
        }
        // Assumes at least one ring exists. With the defaults the newest ring must pass 100 px,
        // which takes 7 ticks of 16 px (112 px), before another is added.
        if (radii.get(radii.size() - 1) > startRadius + spacing) {
            radii.add(startRadius);
            alphas.add(startAlpha);
        }
        // The defaults give waveCount 4, so adding a sixth ring removes the oldest and at most
        // five are kept.
        if (radii.size() == waveCount + 2) {
            radii.remove(0);
            alphas.remove(0);
        }
    }

    public synchronized void start() {
        if (!running) {
            running = true;
            workerHandler.post(new WaveRunnable(this));
        }
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        if (workerThread != null) {
            workerThread.quit();
            workerThread.interrupt();
            workerThread = null;
        }
    }

    public int getMaxRadius() {
        return maxRadius;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < radii.size(); i++) {
            // setAlpha replaces the colour's alpha for each ring.
            paint.setAlpha(alphas.get(i));
            canvas.drawCircle(centerX, centerY, radii.get(i), paint);
        }

    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        this.waveCount = (this.maxRadius - startRadius) / spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        this.waveCount = (this.maxRadius - startRadius) / spacing;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStartAlpha(int startAlpha) {
        this.startAlpha = startAlpha;
    }

    public void setStartRadius(int startRadius) {
        this.startRadius = startRadius;
        this.waveCount = (this.maxRadius - startRadius) / spacing;
    }
}
