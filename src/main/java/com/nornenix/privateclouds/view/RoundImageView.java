/*
 * ImageView that draws a bitmap drawable with rounded corners. On each draw, roundBitmap renders a
 * rounded rectangle into a view-sized off-screen bitmap and composites the source image into it
 * with SRC_IN, so only pixels inside the rounded shape survive; onDraw then draws that result.
 * With no drawable, or a drawable that is not a BitmapDrawable, ImageView's own drawing is used
 * instead.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nornenix.commonlib.util.DensityUtil;
import com.nornenix.privateclouds.R;

public class RoundImageView extends ImageView {

    private float cornerRadius;
    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;
    private DrawFilter drawFilter;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private Bitmap roundBitmap(Bitmap origin, float cornerRadius) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The result is sized to the view and the source is stretched to fill it, so scale type
        // and padding are not applied on this path.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.setDrawFilter(drawFilter);
        srcRect.set(0, 0, origin.getWidth(), origin.getHeight());
        dstRect.set(0, 0, getWidth(), getHeight());
        RectF rect = new RectF(dstRect);
        // The rounded rectangle is drawn first as the destination; SRC_IN then keeps source pixels
        // only where that shape has alpha.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(origin, srcRect, dstRect, paint);
        return result;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView, defStyle, 0);
        if (null != array) {
            // The default here is 4 px, while the fallback path uses 4 dp.
            cornerRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_corner_radius, 4);
            array.recycle();
        } else {
            this.cornerRadius = DensityUtil.dpToPx(context, 4.0F);
        }
        this.paint = new Paint();
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        // Clears no flags and adds anti-aliasing and bitmap filtering to any paint drawn through a
        // canvas that uses this filter.
        this.drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            super.onDraw(canvas);
        } else {
            canvas.setDrawFilter(drawFilter);
            try {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap = roundBitmap(bitmap, cornerRadius);
                // roundBitmap left the shared paint in SRC_IN mode; without this reset the result
                // would be composited against the view canvas instead of drawn over it.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setDither(true);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            } catch (ClassCastException e) {
                e.printStackTrace();
                super.onDraw(canvas);
            }
        }
    }
}
