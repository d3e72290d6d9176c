/*
 * Drives a GestureLockViewGroup and a FingerIndicatorView under Robolectric with synthetic touches
 * and a software canvas. The swipe helper turns cell numbers 1 to 9 into one DOWN, one MOVE per
 * further cell and an UP, and the listener records into the three fields. The test measures and
 * lays out the group at 900 px before swiping, the size the centres in swipe are worked out for.
 * The selected list is cleared on each swipe, but results and finished add up across swipes, so
 * later assertions index into results.
 */
package com.nornenix.privateclouds.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
public class GestureLockViewGroupTest {

    private final List<Integer> selected = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private int finished;

    /** Cells in a 900 px square are 225 px with 56 px gaps: centres at 168.5, 449.5 and 730.5. */
    private void swipe(GestureLockViewGroup lock, int... cells) {
        selected.clear();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cells are numbered row by row with a 281 px pitch (225 cell plus 56 gap). For
            // example, cell 8 gives column 1 and row 2, so x is 449.5 and y is 730.5.
            float x = 168.5f + (cells[i] - 1) % 3 * 281, y = 168.5f + (cells[i] - 1) / 3 * 281;
            lock.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP is sent at (0, 0), which lies in the 56 px margin outside every cell's square,
        // and it ends the gesture.
        lock.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void patternIsComparedInOrderAndWrongAttemptsRunOut() {
        GestureLockViewGroup lock = new GestureLockViewGroup(RuntimeEnvironment.getApplication(), null);
        lock.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 900, 900);
        lock.setOnGestureLockViewListener(new OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int selected) {
                GestureLockViewGroupTest.this.selected.add(selected);
            }

            @Override
            public void onGestureEvent(boolean matched, int triesLeft) {
                results.add(matched + "/" + triesLeft);
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                finished++;
            }
        });
        // Three wrong tries are allowed. The four swipes below give true/3, then false/2, false/1
        // and false/0 for the reversed, short and overlong patterns, and only the last one reaches
        // the limit.
        lock.setUnMatchExceedBoundary(3);

        // no answer yet (first entry of a new password): nothing matches, nothing is counted
        swipe(lock, 1, 4, 7, 8);
        assertEquals("[1, 4, 7, 8]", selected.toString());
        assertEquals("false/3", results.get(0));

        lock.setAnswer("1478".toCharArray());
        swipe(lock, 1, 4, 7, 8);
        swipe(lock, 8, 7, 4, 1);
        swipe(lock, 1, 4, 7);
        assertEquals(0, finished);
        swipe(lock, 1, 4, 7, 8, 9);
        // subList(1, 5) skips the entry from the swipe made before the answer was set.
        assertEquals("[true/3, false/2, false/1, false/0]", results.subList(1, 5).toString());
        assertEquals(1, finished);
    }

    @Test
    public void aCellMeasuredAgainAtASmallerSizeDrawsOnlyTheArrowOfItsNewSize() {
        FingerIndicatorView cell = new FingerIndicatorView(RuntimeEnvironment.getApplication(), 0xFF939090, 0xFFE0DBDB, 0xFF378FC9, 0xFFFF6633);
        cell.measure(View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY));
        // The second measure, at 150 px, follows one at 225 px with no layout in between, which is
        // the case under test.
        cell.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 150, 150);
        cell.setMode(FingerStatus.STATUS_FINGER_UP);
        cell.setArrowDegree(0);
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        // the arrow of the 150 px cell: apex (75, 4), base at y 29; (120, 38) lay in the 225 px one
        assertEquals(0xFFFF6633, bitmap.getPixel(75, 20));
        // 0 is a fully transparent pixel, so nothing sized for the earlier 225 px measure reaches
        // the 150 px bitmap.
        assertEquals(0, bitmap.getPixel(120, 38));
    }
}
