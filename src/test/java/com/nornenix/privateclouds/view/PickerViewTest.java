/*
 * Checks that a dragged PickerView snaps to a whole item and reports it through its TextCallback.
 * The drag helper sends a DOWN, a MOVE and an UP a given number of item pitches apart. It then
 * alternates real sleeps with running the main looper's pending tasks until a new pick arrives,
 * since the snap reports after the UP. Picks add up in one list across drags, so the final
 * assertions see both drags in order.
 */
package com.nornenix.privateclouds.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    private final List<String> picked = new ArrayList<>();

    /** Drags by the given number of items (negative = up) and waits for the snap to report. */
    private void drag(PickerView picker, float items) throws InterruptedException {
        // One item pitch is taken as 2.4 times 20 sp, converted with the app's display metrics.
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()) * 2.4f;
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300 + items * spacing, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300 + items * spacing, 0));
        int before = picked.size();
        // Gives up after 300 rounds of 10 ms, about 3 s, if no pick comes.
        for (int i = 0; i < 300 && picked.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dragSelectsTheItemThatSnapsToTheMiddle() throws InterruptedException {
        PickerView picker = new PickerView(RuntimeEnvironment.getApplication());
        picker.layout(0, 0, 200, 600);
        picker.setData(Arrays.asList("a", "b", "c", "d", "e"));
        picker.setOnSelectListener(new TextCallback() {
            @Override
            public void onText(String text) {
                picked.add(text);
            }
        });
        assertEquals(0, picker.getCurrentItem());

        // A 2.3-item upward drag from item 0 ends nearest item 2.
        drag(picker, -2.3f);
        assertEquals(2, picker.getCurrentItem());
        // past the first item the list wraps round to the last ones
        drag(picker, 3.4f);
        // From item 2, 3.4 items down is 1.4 items before item 0. The nearest whole position, one
        // before item 0, wraps to item 4 of the five.
        assertEquals(4, picker.getCurrentItem());
        assertEquals("[c, e]", picked.toString());
        // After the snap, no partial scroll offset is left.
        assertEquals(0, picker.scrollOffset, 0);
    }
}
