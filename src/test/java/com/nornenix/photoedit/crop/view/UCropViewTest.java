/*
 * Lays out a UCropView at exactly 400 x 600 and checks the overlay's frame for several aspect
 * ratios, then after a freestyle corner drag and a scale-free drag. Each change of bounds reported
 * to the listener is logged in events as a short rectangle string.
 */
package com.nornenix.photoedit.crop.view;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UCropViewTest {

    private final List<String> events = new ArrayList<>();

    private UCropView layOut() {
        UCropView view = new UCropView(RuntimeEnvironment.getApplication(), null);
        // Exact measure specs and a layout give the overlay a fixed 400 x 600 size, so the frames
        // below can be computed.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        return view;
    }

    private void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void frameIsTheLargestCentredRectOfTheRatioAndCornersResizeIt() {
        OverlayView overlay = layOut().getOverlayView();
        // A square as wide as the view, centred: its top is (600 - 400) / 2 = 100.
        assertEquals(new RectF(0, 100, 400, 500), overlay.getCropViewRect());
        overlay.setTargetAspectRatio(16 / 9f);
        // At 16:9 the height is 400 * 9 / 16 = 225, so the top is (600 - 225) / 2 = 187.5.
        assertEquals(new RectF(0, 187.5f, 400, 412.5f), overlay.getCropViewRect());
        overlay.setTargetAspectRatio(9 / 16f);
        // At 9:16 the height fills 600 and the width is 337.5, so the left edge is (400 - 337.5) /
        // 2 = 31.25.
        assertEquals(new RectF(31.25f, 0, 368.75f, 600), overlay.getCropViewRect());

        overlay.setTargetAspectRatio(1);
        overlay.setCropBoundsChangeListener(new OverlayView.CropBoundsListener() {
            @Override
            public void onCropBoundsChanged(RectF cropRect) {
                events.add(cropRect.toShortString());
            }
        });
        // freestyle: the bottom-right corner goes where the finger goes
        overlay.setFreestyleCropEnabled(true);
        // The touch lands near the frame's corner at (400, 500), which picks that corner to drag.
        touch(overlay, MotionEvent.ACTION_DOWN, 395, 495);
        touch(overlay, MotionEvent.ACTION_MOVE, 300, 350);
        touch(overlay, MotionEvent.ACTION_UP, 300, 350);
        // scaleFree: the frame keeps its ratio (6:5 now); the width is bounded by the view
        overlay.setFreestyleCropEnabled(false);
        overlay.setScaleFree(true);
        // Starts on the corner the first drag left at (300, 350); the frame is then 300 x 250.
        touch(overlay, MotionEvent.ACTION_DOWN, 300, 350);
        touch(overlay, MotionEvent.ACTION_MOVE, 450, 600);
        touch(overlay, MotionEvent.ACTION_UP, 450, 600);
        // The finger asks for x 450, but the width stops at the view's 400, and the height follows
        // the 6:5 ratio: 400 / 1.2 gives about 333.3.
        assertEquals(new RectF(0, 100, 400, 100 + 400 / (300f / 250f)), overlay.getCropViewRect());
        // One event is logged for each drag, and the first drag's frame is [0,100][300,350].
        assertEquals(2, events.size());
        assertEquals("[0.0,100.0][300.0,350.0]", events.get(0));
    }
}
