/*
 * Draws the crop frame over the picture and, in freestyle or scaleFree mode, lets corner drags
 * resize it. cropViewRect is the single frame: setupCropBounds fits it to the target ratio on each
 * size or ratio change, and moveCorner edits it during a drag. cropRectChanged passes every change
 * to the linked GestureCropImageView and redraws. A finished drag makes the picture cover the new
 * frame and notifies the CropBoundsListener. Touches it returns false for are left to other views.
 */
package com.nornenix.photoedit.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框：暗色遮罩、边框和网格。裁剪框按目标比例居中取最大；自由模式下拖动四角可任意改变大小，
 * scaleFree 时拖动四角按当前比例缩放；旋转模式下不响应触摸。
 */
public class OverlayView extends View {

    public interface CropBoundsListener {
        void onCropBoundsChanged(RectF cropRect);
    }

    /**
     * Frame in view coordinates; getCropViewRect hands out this same instance, so callers see
     * later changes.
     */
    private final RectF cropViewRect = new RectF();
    /**
     * Width divided by height.
     */
    private float targetAspectRatio = 1;
    private boolean freestyleCropEnabled, scaleFree, rotateEnabled;
    private boolean showCropFrame = true, showCropGrid = true, drawFrameEnable = true, circleDimmedLayer;
    private int gridRowCount = 2, gridColumnCount = 2;
    private int dimmedColor = 0x8C000000;
    private Paint dimmedPaint, framePaint, gridPaint;
    private float touchThreshold, minSize;
    /** corner being dragged: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, -1 none */
    private int dragCorner = -1;
    private CropBoundsListener cropBoundsListener;
    /** set by UCropView; follows every change of the crop rect */
    GestureCropImageView imageView;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Grab radius and smallest frame side, converted from dp: at density 3 these are 90 px and
        // 150 px.
        touchThreshold = 30 * density;
        minSize = 50 * density;
        dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density);
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    /**
     * Width / height of the crop frame; the frame becomes the largest such rectangle centred in
     * the view.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        // Before layout there is no size to fit; the ratio is kept, and onSizeChanged applies it.
        if (getWidth() > 0) {
            setupCropBounds();
            if (imageView != null) {
                // The new frame may reach past the picture, so the picture is made to cover it
                // again.
                imageView.setImageToWrapCropBounds();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    private void setupCropBounds() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Takes the full width first; if the height from the ratio is too tall, height is capped
        // instead. In a 1080×1500 view, ratio 4/3 gives 1080×810 at top 345. Ratio 0.5 would need
        // 2160, so it gives 750×1500 at left 165.
        float frameWidth = width, frameHeight = width / targetAspectRatio;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * targetAspectRatio;
        }
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        cropViewRect.set(left, top, left + frameWidth, top + frameHeight);
        cropRectChanged();
    }

    private void cropRectChanged() {
        if (imageView != null) {
            // GestureCropImageView keeps its own copy, so it must be told of every change.
            imageView.setCropRect(cropViewRect);
        }
        invalidate();
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        this.freestyleCropEnabled = freestyleCropEnabled;
    }

    /**
     * Corners resize the frame keeping its width / height ratio.
     */
    public void setScaleFree(boolean scaleFree) {
        this.scaleFree = scaleFree;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    /**
     * In rotation mode the frame does not take touches, so they reach the picture.
     */
    public void setRotateEnable(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setDrawFrameEnable(boolean drawFrameEnable) {
        this.drawFrameEnable = drawFrameEnable;
        invalidate();
    }

    public void setCropBoundsChangeListener(CropBoundsListener listener) {
        this.cropBoundsListener = listener;
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    public void setCropGridRowCount(int count) {
        this.gridRowCount = count;
    }

    public void setCropGridColumnCount(int count) {
        this.gridColumnCount = count;
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refuses touches in rotation mode, when neither resize mode is on, or before the frame
        // has a size.
        if (rotateEnabled || !(freestyleCropEnabled || scaleFree) || cropViewRect.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                // anywhere else the touch goes on to the picture
                return dragCorner != -1;
            case MotionEvent.ACTION_MOVE:
                // Moves with no corner grabbed are still consumed.
                if (dragCorner != -1) {
                    moveCorner(x, y);
                    // Each move sends the new frame to the picture, which is not re-placed after
                    // its first placement.
                    cropRectChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragCorner != -1) {
                    dragCorner = -1;
                    if (imageView != null) {
                        // The snap-back and the listener run once per drag, at release, not on
                        // every move.
                        imageView.setImageToWrapCropBounds();
                    }
                    if (cropBoundsListener != null) {
                        cropBoundsListener.onCropBoundsChanged(cropViewRect);
                    }
                }
                return true;
        }
        return false;
    }

    private int cornerAt(float x, float y) {
        float[] corners = {cropViewRect.left, cropViewRect.top, cropViewRect.right, cropViewRect.top,
                cropViewRect.right, cropViewRect.bottom, cropViewRect.left, cropViewRect.bottom};
        // Checks corners in index order and returns the first hit, so when grab circles overlap on
        // a small frame, the lower index wins.
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i * 2], y - corners[i * 2 + 1]) < touchThreshold) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the dragged corner to (x, y); the opposite corner stays. The frame stays inside the
     * padded view and at least minSize wide and high.
     */
    private void moveCorner(float x, float y) {
        // Corners 0 and 3 are on the left and 0 and 1 are on top; the opposite corner stays fixed.
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        float fixedX = left ? cropViewRect.right : cropViewRect.left;
        float fixedY = top ? cropViewRect.bottom : cropViewRect.top;
        // Room from the fixed corner to the padded view edge on the dragged side.
        float maxWidth = left ? fixedX - getPaddingLeft() : getWidth() - getPaddingRight() - fixedX;
        float maxHeight = top ? fixedY - getPaddingTop() : getHeight() - getPaddingBottom() - fixedY;
        // The distance to the finger, clamped between minSize and the room available. Because of
        // abs, a finger crossing the fixed corner still grows the frame on the dragged side:
        // fixedX 100 with x 60 gives 40, which is raised to minSize.
        float width = Math.max(minSize, Math.min(Math.abs(x - fixedX), maxWidth));
        float height = Math.max(minSize, Math.min(Math.abs(y - fixedY), maxHeight));
        if (!freestyleCropEnabled) {
            // scaleFree: the ratio of the frame stays
            float ratio = cropViewRect.width() / cropViewRect.height();
            // Width leads and height follows the ratio, capped if too tall. A 400×300 frame
            // dragged to width 600 wants height 450; with maxHeight 420 it becomes 560×420.
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        // Rebuilt outward from the fixed corner toward the dragged side.
        cropViewRect.set(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
                left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path dimmed = new Path();
        // EVEN_ODD leaves the area inside both shapes unfilled, so only the outside of the frame
        // or circle is dimmed.
        dimmed.setFillType(Path.FillType.EVEN_ODD);
        dimmed.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circleDimmedLayer) {
            // The circle's radius is half the frame's shorter side.
            dimmed.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                    Math.min(cropViewRect.width(), cropViewRect.height()) / 2, Path.Direction.CW);
        } else {
            dimmed.addRect(cropViewRect, Path.Direction.CW);
        }
        dimmedPaint.setColor(dimmedColor);
        canvas.drawPath(dimmed, dimmedPaint);
        // Turning drawing off hides the grid and border but keeps the dimming.
        if (!drawFrameEnable) {
            return;
        }
        if (showCropGrid) {
            for (int i = 1; i <= gridRowCount; i++) {
                // Lines split the frame evenly: 2 rows give lines at 1/3 and 2/3 of the height.
                float y = cropViewRect.top + cropViewRect.height() * i / (gridRowCount + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumnCount; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (gridColumnCount + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
        }
    }
}
