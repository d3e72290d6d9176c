/*
 * Waits for the first global layout of a MulticoloredView, then removes itself so it fires once
 * and calls initLayout once sizes are known.
 */
package com.nornenix.privateclouds.view;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MulticoloredView view;

    LayoutReadyListener(MulticoloredView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.initLayout();
    }
}
