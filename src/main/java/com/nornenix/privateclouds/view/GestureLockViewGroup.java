/*
 * Lays out nine indicator views in a centred 3×3 square and turns a drag across them into a
 * sequence of cell ids. Touch events feed selectCellAt, which adds each newly entered cell to
 * chosen and extends the path through the cell centres. Lifting the finger runs finishGesture,
 * which marks the cells, points each cell's arrow at the next one, compares the sequence with
 * answer and reports to the listener. The wrong-attempt count survives reset and is changed only
 * by wrong attempts and setUnMatchExceedBoundary.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3×3 的圆点（编号 1-9），手指连过的编号依次组成密码，与 answer 比较。
 * Listener calls: onBlockSelected(id) for each cell touched, onGestureEvent(matched,
 * triesLeft) when the finger lifts, onUnmatchedExceedBoundary() once the wrong attempts are used up.
 */
public class GestureLockViewGroup extends RelativeLayout {

    private static final int COUNT = 3;

    /**
     * Index i holds the cell with id i + 1, row by row: index 4 is the centre cell, id 5.
     */
    private FingerIndicatorView[] cells = new FingerIndicatorView[COUNT * COUNT];
    /** ids (1-9) of the cells touched so far, in order */
    private List<Integer> chosen = new ArrayList<>();
    /**
     * Digits '1' to '9' naming cell ids. While empty, no gesture can match.
     */
    private char[] answer = new char[0];
    /**
     * Wrong attempts left; it drops by one on each wrong attempt against a set answer.
     */
    private int tryTimes = 5;
    private OnGestureLockViewListener listener;

    private Paint paint;
    private Path path = new Path();
    /**
     * Latest touch position, used for the line from the last chosen cell to the finger.
     */
    private float fingerX, fingerY;
    private boolean touching;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new FingerIndicatorView(context, 0xFF939090, 0xFFE0DBDB, 0xFF378FC9, 0xFFFF6633);
            // The zero-size params are replaced in onMeasure with the real size and margins.
            addView(cells[i], new LayoutParams(0, 0));
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xAA378FC9);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        // cells of a quarter of the square, gaps of a sixteenth; the square is centred
        int cellSize = size / 4;
        int gap = size / 16;
        for (int i = 0; i < cells.length; i++) {
            LayoutParams lp = (LayoutParams) cells[i].getLayoutParams();
            lp.width = lp.height = cellSize;
            // Column i % 3 and row i / 3. For example, a 400 square gets 100-px cells with 25-px
            // gaps, columns start at 25, 150 and 275, and 25 + 3 × 125 fills the 400 exactly.
            lp.leftMargin = (width - size) / 2 + gap + (i % COUNT) * (cellSize + gap);
            lp.topMargin = (height - size) / 2 + gap + (i / COUNT) * (cellSize + gap);
        }
        // The line is 8% of a cell: 8 px for 100-px cells.
        paint.setStrokeWidth(cellSize * 0.08f);
        // Margins are set before super measures, so the children are measured and placed with
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnswer(char[] answer) {
        this.answer = answer;
    }

    public char[] getAnswer() {
        return answer;
    }

    /**
     * Number of wrong attempts allowed.
     */
    public void setUnMatchExceedBoundary(int tries) {
        // Replaces the count left, so this also restarts the counting after the limit is reached.
        this.tryTimes = tries;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    public void reset() {
        chosen.clear();
        path.reset();
        for (FingerIndicatorView cell : cells) {
            // -1 lies outside the 0..359 angles that finishGesture sets.
            cell.setArrowDegree(-1);
            cell.setMode(FingerStatus.STATUS_NO_FINGER);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from a clean board, wiping the previous attempt's marks.
                reset();
                touching = true;
                selectCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // UP and CANCEL both end the attempt, so a cancelled gesture is also checked and
                // can cost a try.
                finishGesture();
                break;
        }
        invalidate();
        // Consuming every event, DOWN included, keeps MOVE and UP coming to this view.
        return true;
    }

    private void selectCellAt(float x, float y) {
        for (int i = 0; i < cells.length; i++) {
            FingerIndicatorView cell = cells[i];
            // the outer 15% of a cell does not count, so passing between cells selects nothing
            float pad = cell.getWidth() * 0.15f;
            // For a 100-px cell, only the middle 70×70 counts. Cells already chosen are skipped,
            // so each id appears at most once.
            if (x >= cell.getLeft() + pad && x <= cell.getRight() - pad
                    && y >= cell.getTop() + pad && y <= cell.getBottom() - pad
                    && !chosen.contains(i + 1)) {
                chosen.add(i + 1);
                cell.setMode(FingerStatus.STATUS_FINGER_ON);
                if (chosen.size() == 1) {
                    path.moveTo(centerX(cell), centerY(cell));
                } else {
                    path.lineTo(centerX(cell), centerY(cell));
                }
                if (listener != null) {
                    listener.onBlockSelected(i + 1);
                }
                // At most one cell is taken per event; a cell crossed entirely between two MOVE
                // events is not added.
                return;
            }
        }
    }

    private void finishGesture() {
        if (chosen.isEmpty()) {
            // A touch that chose nothing is not an attempt and does not call the listener.
            return;
        }
        for (int i = 0; i < chosen.size(); i++) {
            FingerIndicatorView cell = cells[chosen.get(i) - 1];
            cell.setMode(FingerStatus.STATUS_FINGER_UP);
            // The last chosen cell gets no arrow.
            if (i + 1 < chosen.size()) {
                FingerIndicatorView next = cells[chosen.get(i + 1) - 1];
                // clockwise from "up", 0..359, the way FingerIndicatorView turns its arrow
                double degree = Math.toDegrees(Math.atan2(centerX(next) - centerX(cell), centerY(cell) - centerY(next)));
                // A next cell to the right gives atan2(+, 0) = 90; one above gives 0, one to the
                // left gives -90 wrapped to 270, and one below gives 180.
                cell.setArrowDegree(((int) Math.round(degree) + 360) % 360);
            }
        }
        boolean matched = checkAnswer();
        // an attempt counts as wrong only against an answer that is set
        if (!matched && answer.length > 0) {
            tryTimes--;
        }
        if (listener != null) {
            listener.onGestureEvent(matched, tryTimes);
            // Called on the attempt that brings the count to 0, and on every wrong attempt after
            // it, since tryTimes keeps falling below 0.
            if (!matched && answer.length > 0 && tryTimes <= 0) {
                listener.onUnmatchedExceedBoundary();
            }
        }
    }

    private boolean checkAnswer() {
        if (answer.length != chosen.size()) {
            return false;
        }
        for (int i = 0; i < answer.length; i++) {
            // A digit char minus '0' gives its number, so answer "1593" matches ids 1, 5, 9, 3 in
            // that order.
            if (answer[i] - '0' != chosen.get(i)) {
                return false;
            }
        }
        return true;
    }

    private static float centerX(FingerIndicatorView cell) {
        return (cell.getLeft() + cell.getRight()) / 2f;
    }

    private static float centerY(FingerIndicatorView cell) {
        return (cell.getTop() + cell.getBottom()) / 2f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the line lies over the cells.
        canvas.drawPath(path, paint);
        // While the finger is down, a loose segment runs from the last chosen cell to the finger.
        if (touching && !chosen.isEmpty()) {
            FingerIndicatorView last = cells[chosen.get(chosen.size() - 1) - 1];
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
