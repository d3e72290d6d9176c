package com.nornenix.privateclouds.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable image page; a GIF is shown by setting its GifDrawable, which animates itself through
 * the view's drawable callback.
 */
public class MyGifview extends PhotoView {

    public MyGifview(Context context) {
        super(context);
    }

    public MyGifview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
