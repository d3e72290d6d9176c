// Stand-in for android-gif-drawable's GifDrawable (its decoder is a native ARM library that cannot
// run here): hands the decoding to Android's own ImageDecoder and draws what it returns.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends Drawable implements Drawable.Callback {
    private final Drawable frames;

    public GifDrawable(File file) throws IOException {
        frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
        frames.setCallback(this);
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
