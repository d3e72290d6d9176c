/*
 * Shows the picture under the crop frame through one Matrix, currentMatrix, which every gesture,
 * turn and snap-back animation edits. applyMatrix pushes each change to the view and the
 * TransformImageListener. setImageUri decodes on a worker thread, and the picture is placed once
 * both it and a non-empty frame from OverlayView are known. When gestures end, wrapMatrix finds
 * the least scale and shift that make the picture cover the frame, and setImageToWrapCropBounds
 * animates to it. cropAndSaveImage snaps to that matrix, redraws the covered region at picture
 * resolution on a worker thread and reports back on the main thread.
 */
package com.nornenix.photoedit.crop.view;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：在裁剪框下拖动、双指缩放（旋转模式下还可双指旋转）图片；松手后图片移动/放大到盖满裁剪框。
 * The picture is decoded off the main thread (sides at most maxBitmapSize), and cropped and
 * saved off the main thread too.
 */
public class GestureCropImageView extends ImageView {

    /**
     * Side limit used when setMaxBitmapSize was never called or was given zero or less.
     */
    private static final int DEFAULT_MAX_BITMAP_SIZE = 2048;

    /**
     * The one transform of the picture; gestures post onto it, and applyMatrix copies it into the
     * view.
     */
    private final Matrix currentMatrix = new Matrix();
    /**
     * Worker threads post results here, so the view and all callbacks run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private RectF cropRect;
    /**
     * Set after the first placement so later frame changes leave the matrix alone; setImageBitmap
     * clears it for a new picture.
     */
    private boolean placed;
    private Uri outputUri;
    private int maxBitmapSize;
    private float maxScaleMultiplier = 10;
    /**
     * Unlimited until placeImage sets it to the covering scale times maxScaleMultiplier, e.g. 0.5
     * × 10 = 5.
     */
    private float maxScale = Float.MAX_VALUE;
    /**
     * Snap-back length in ms; zero or less makes setImageToWrapCropBounds jump straight to the
     * end.
     */
    private long wrapAnimDuration = 500;
    private boolean rotateEnabled;
    private ValueAnimator wrapAnimator;
    private TransformImageListener transformImageListener;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Angle of the line between two fingers at the previous event, so each turn is applied as a
     * difference.
     */
    private float lastRotation;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Caps growth at maxScale: at scale 4 with maxScale 5, a factor of 1.5 becomes
                // 1.25. Shrinking is not limited here; the snap-back on release enlarges the
                // picture again.
                float factor = Math.min(detector.getScaleFactor(), maxScale / getCurrentScale());
                currentMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y are the old position minus the new one, so negating them moves the
                // picture with the finger.
                currentMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        this.wrapAnimDuration = duration;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    /**
     * Loads the picture to crop; the crop is written to outputUri. onLoadComplete or
     * onLoadFailure follows on the main thread.
     */
    public void setImageUri(final Uri inputUri, Uri outputUri) {
        this.outputUri = outputUri;
        final int maxSize = maxBitmapSize > 0 ? maxBitmapSize : DEFAULT_MAX_BITMAP_SIZE;
        // Both outcomes are posted back, so setImageBitmap and onLoadFailure run on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap decoded = decode(inputUri, maxSize);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(decoded);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (transformImageListener != null) {
                                transformImageListener.onLoadFailure(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap decode(Uri uri, int maxSize) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // A size of zero or less means nothing could be read as a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + uri);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until both sides fit. For 5000×3000 with max 2048, it tries 1,
        // then 2 (2500 is still too wide), then settles on 4, giving about 1250×750.
        while (options.outWidth / options.inSampleSize > maxSize || options.outHeight / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        in = resolver.openInputStream(uri);
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (decoded == null) {
            throw new IOException("not a picture: " + uri);
        }
        // a camera photo stands the way its EXIF orientation says
        if ("file".equals(uri.getScheme())) {
            // ExifInterface is given a file path, so only file: Uris are checked; other schemes
            // keep the decoded orientation.
            int degrees = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                // The turned copy replaces the decoded bitmap; for 90 and 270 its width and height
                // swap.
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
            }
        }
        return decoded;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // A new picture is placed afresh even if a frame already exists.
        placed = false;
        placeImage();
        if (transformImageListener != null) {
            // This also fires when setImageBitmap is called directly, not only after setImageUri.
            transformImageListener.onLoadComplete();
        }
    }

    /**
     * The crop frame in view coordinates; OverlayView sets it on every change.
     */
    void setCropRect(RectF rect) {
        // Kept as a copy, so later edits to OverlayView's rect arrive only through another call.
        cropRect = new RectF(rect);
        placeImage();
    }

    /**
     * First placement: the picture just covers the crop frame, centred on it.
     */
    private void placeImage() {
        // Whichever of picture and frame arrives second triggers the placement.
        if (placed || bitmap == null || cropRect == null || cropRect.isEmpty()) {
            return;
        }
        // Covering scale: a 1000×1000 frame over a 2000×1000 bitmap gives max(0.5, 1) = 1, so the
        // height fits and the width overflows.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        maxScale = scale * maxScaleMultiplier;
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        // With the frame at (0,0,1000,1000), this translates by (500 − 1000, 500 − 500) = (−500,
        // 0).
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        placed = true;
        applyMatrix();
    }

    private void applyMatrix() {
        // Every matrix change passes through here, so the listener hears onScale and onRotate at
        // each gesture step and animation frame.
        setImageMatrix(currentMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
            transformImageListener.onRotate(getCurrentAngle());
        }
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        // The length of the first column stays the uniform scale under rotation: scale 2 turned
        // 90° gives entries 0 and 2, so the result is 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * Degrees, -180..180, clockwise positive.
     */
    public float getCurrentAngle() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        // The same column read as an angle: entries 0 and 2 give 90.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public float getTargetAspectRatio() {
        // Returns 0 before any frame is set.
        return cropRect == null ? 0 : cropRect.width() / cropRect.height();
    }

    private float pivotX() {
        // Turns and scales pivot on the frame centre, or on the view centre before a frame is
        // known.
        return cropRect != null ? cropRect.centerX() : getWidth() / 2f;
    }

    private float pivotY() {
        return cropRect != null ? cropRect.centerY() : getHeight() / 2f;
    }

    /**
     * Turns the picture about the centre of the crop frame.
     */
    public void postRotate(float degrees) {
        currentMatrix.postRotate(degrees, pivotX(), pivotY());
        applyMatrix();
    }

    public void postScale(float factor) {
        currentMatrix.postScale(factor, factor, pivotX(), pivotY());
        applyMatrix();
    }

    /**
     * Turns the picture back to the given angle.
     */
    public void restoreAngle(float angle) {
        // At 30°, restoring 10° rotates by −20°.
        postRotate(angle - getCurrentAngle());
    }

    /**
     * Back to angle 0, covering the crop frame again.
     */
    public void resetRotation() {
        // Rotating can uncover frame corners, so the picture is snapped to cover again.
        postRotate(-getCurrentAngle());
        setImageToWrapCropBounds();
    }

    public void cancelAllAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
        }
    }

    /**
     * Moves (and if needed enlarges) the picture so that it covers the whole crop frame.
     */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect == null) {
            return;
        }
        // A running snap-back would otherwise keep overwriting currentMatrix from its old start
        // values.
        cancelAllAnimations();
        final float[] from = new float[9];
        final float[] to = new float[9];
        currentMatrix.getValues(from);
        // Captured once; the animation blends from these start values, not from the live matrix.
        wrapMatrix().getValues(to);
        if (wrapAnimDuration <= 0) {
            currentMatrix.setValues(to);
            applyMatrix();
            return;
        }
        wrapAnimator = ValueAnimator.ofFloat(0, 1);
        wrapAnimator.setDuration(wrapAnimDuration);
        wrapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    // Linear blend of each entry. wrapMatrix adds only scale and translation at
                    // the same angle, so each frame is still a turned, scaled picture.
                    values[i] = from[i] + (to[i] - from[i]) * fraction;
                }
                currentMatrix.setValues(values);
                applyMatrix();
            }
        });
        wrapAnimator.start();
    }

    /**
     * The current matrix changed as little as possible so that the crop frame lies inside the
     * picture: the frame's corners, taken into picture coordinates, must fall within the bitmap.
     */
    private Matrix wrapMatrix() {
        Matrix matrix = new Matrix(currentMatrix);
        // The frame's corners in bitmap pixels, as their bounding box in the bitmap's own axes.
        RectF box = cropBoxInBitmap(matrix);
        // A factor above 1 means the frame spans more than the bitmap. For example, a box 2400
        // wide over a 2000-wide bitmap gives 1.2, and scaling about the frame centre shrinks the
        // box to 2000.
        float enlarge = Math.max(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        if (enlarge > 1) {
            matrix.postScale(enlarge, enlarge, cropRect.centerX(), cropRect.centerY());
            box = cropBoxInBitmap(matrix);
        }
        // Overhang per axis in bitmap pixels: negative past left or top, positive past right or
        // bottom, zero when inside.
        float[] shift = {
                box.left < 0 ? box.left : box.right > bitmap.getWidth() ? box.right - bitmap.getWidth() : 0,
                box.top < 0 ? box.top : box.bottom > bitmap.getHeight() ? box.bottom - bitmap.getHeight() : 0};
        // mapVectors ignores translation, turning the overhang into a view-space move at the
        // current scale and angle (−100 at scale 0.5 becomes −50). Moving by it brings that box
        // edge onto the bitmap edge.
        matrix.mapVectors(shift);
        matrix.postTranslate(shift[0], shift[1]);
        return matrix;
    }

    private RectF cropBoxInBitmap(Matrix matrix) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        // Starts from the first corner so the union with the other three gives their exact bounds.
        RectF box = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            box.union(corners[i], corners[i + 1]);
        }
        return box;
    }

    /**
     * Writes what lies under the crop frame, at the picture's own resolution, to the output Uri.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        cancelAllAnimations();
        if (bitmap == null || cropRect == null) {
            // Reported at once on the caller's thread, unlike the posted results below.
            callback.onCropFailure(new IllegalStateException("no picture to crop"));
            return;
        }
        // Applies the covering matrix immediately, so the saved region lies inside the picture
        // even mid-gesture or mid-animation.
        currentMatrix.set(wrapMatrix());
        applyMatrix();
        // Copies taken on the main thread, so gestures after this call do not change what the
        // worker draws.
        final Matrix matrix = new Matrix(currentMatrix);
        final RectF crop = new RectF(cropRect);
        final float scale = getCurrentScale();
        final Bitmap source = bitmap;
        final Uri output = outputUri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Output size in picture pixels: a frame 1000 view px wide at scale 0.5 gives
                    // 2000.
                    final int width = Math.round(crop.width() / scale);
                    final int height = Math.round(crop.height() / scale);
                    // The picture's on-screen bounds; offsets are measured from their top-left.
                    // For example, crop.left 100, imageRect.left −300 and scale 0.5 give 800.
                    // Under rotation this is the bounding box's corner.
                    RectF imageRect = new RectF(0, 0, source.getWidth(), source.getHeight());
                    matrix.mapRect(imageRect);
                    final int offsetX = Math.round((crop.left - imageRect.left) / scale);
                    final int offsetY = Math.round((crop.top - imageRect.top) / scale);
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    // Maps view coordinates to output pixels by moving the frame's top-left to the
                    // origin and scaling by 1/scale. Drawing with the view matrix then reproduces
                    // the screen image at picture resolution.
                    canvas.scale(1 / scale, 1 / scale);
                    canvas.translate(-crop.left, -crop.top);
                    canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    OutputStream out = getContext().getContentResolver().openOutputStream(output);
                    try {
                        result.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                    // Only the written copy is freed; the source stays on screen.
                    result.recycle();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapCropped(output, offsetX, offsetY, width, height);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCropFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches get ImageView's own handling.
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops the snap-back, so the finger takes the picture where it is.
            cancelAllAnimations();
        }
        // Both detectors see every event, so a two-finger move can pan, zoom and turn at once.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() == 2) {
            float rotation = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            // Only MOVE turns the picture; the two-finger down event just records the starting
            // angle, so there is no jump. If the finger line goes from 10° to 15°, the picture
            // turns 5° about the fingers' midpoint.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                currentMatrix.postRotate(rotation - lastRotation, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                applyMatrix();
            }
            lastRotation = rotation;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // When the last finger lifts, the picture eases back to cover the frame.
            setImageToWrapCropBounds();
        }
        // Claims the whole gesture so the later MOVE and UP events arrive here.
        return true;
    }
}
