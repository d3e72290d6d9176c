/*
 * Wraps a drawable with no inset and paints its opaque pixels in one colour through SRC_IN.
 */
package com.nornenix.commonlib.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Draws an icon in one colour.
 */
public class TintedDrawable extends InsetDrawable {

    public TintedDrawable(Drawable drawable, int color) {
        // mutate keeps the filter off other drawables that share this resource's state.
        super(drawable.mutate(), 0);
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
