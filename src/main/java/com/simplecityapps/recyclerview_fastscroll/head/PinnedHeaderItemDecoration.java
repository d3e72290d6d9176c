/*
 * On every onDrawOver, walks back from the first visible child's adapter position to the nearest
 * item whose view type is headerType. It binds one reused ViewHolder to that item, measures it to
 * the list width and draws it at the top, pushed up when the next header comes within its height.
 * The decoration also registers as an item-touch listener on the RecyclerView it draws in. It
 * feeds touches that land inside the last drawn bounds (headerTop to headerBottom) to a
 * GestureDetector, which reports taps, long presses and double taps with the pinned position.
 * headerPosition -1 means nothing is pinned; data changes reset it to -1 so the holder is bound
 * again.
 */
package com.simplecityapps.recyclerview_fastscroll.head;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the section header of the first visible item pinned at the top of the list (pushed up by
 * the next header) and hands taps on it to an OnHeaderClickListener.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /**
     * Called before each drawing of the pinned header, so the host can bring it up to date.
     */
    public interface OnHeaderViewListener {
        /**
         * Runs on every draw, even when the pinned position has not changed, so per-frame state
         * can be applied.
         */
        void onHeaderView(View header, int position);
    }

    private final int headerType;
    private OnHeaderClickListener headerClickListener;
    private OnHeaderViewListener headerViewListener;

    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder headerHolder;
    /**
     * -1 means no header is pinned, and touches are then never taken.
     */
    private int headerPosition = -1;
    private int headerTop, headerBottom;
    private GestureDetector gestureDetector;
    private boolean touchInHeader, tapped;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        headerClickListener = builder.headerClickListener;
        headerViewListener = builder.headerViewListener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // On first use, or when drawn by a different RecyclerView, the touch listener and gesture
        // detector are set up.
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            // With nothing drawn, headerPosition is cleared so the touch hit test fails.
            headerPosition = -1;
            return;
        }
        // During layout changes the first child may have no adapter position (NO_POSITION, -1);
        // the loop then does not run and nothing is pinned.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        // Positions past the item count and non-header types are skipped. Example: with headers at
        // 0 and 5 and position 3 first visible, the walk goes 3, 2, 1, 0 and pins 0.
        while (position >= 0 && (position >= adapter.getItemCount() || adapter.getItemViewType(position) != headerType)) {
            position--;
        }
        if (position < 0) {
            headerPosition = -1;
            return;
        }
        View header = bindHeader(parent, adapter, position);
        // the next header pushes the pinned one up
        int offset = 0;
        // Looks for the first header child after the pinned position; only that one can push the
        // pinned header.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition < adapter.getItemCount()
                    && adapter.getItemViewType(childPosition) == headerType) {
                // Example: header height 40, top padding 0, next header top 25 gives offset -15,
                // so the pinned header spans -15 to 25 and meets the next one. When the next
                // header is further down, min keeps the offset at 0.
                offset = Math.min(0, child.getTop() - header.getHeight() - parent.getPaddingTop());
                break;
            }
        }
        // These bounds are kept for the touch hit test in onInterceptTouchEvent.
        headerTop = parent.getPaddingTop() + offset;
        headerBottom = headerTop + header.getHeight();
        c.save();
        // The header was laid out at (0, 0), so the canvas is moved to its place instead.
        c.translate(parent.getPaddingLeft(), headerTop);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (headerHolder == null) {
            // The holder and the data observer are created once, with the first adapter seen.
            headerHolder = adapter.createViewHolder(parent, headerType);
            // any change of the data binds the pinned header again
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Resetting headerPosition forces bindViewHolder on the next draw, even if the
                    // pinned position is unchanged.
                    headerPosition = -1;
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    headerPosition = -1;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    headerPosition = -1;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    headerPosition = -1;
                }
            });
        }
        View header = headerHolder.itemView;
        // Binding happens only when the pinned position changes; unchanged frames reuse the bound
        // views.
        if (position != headerPosition) {
            headerPosition = position;
            adapter.bindViewHolder(headerHolder, position);
        }
        if (headerViewListener != null) {
            headerViewListener.onHeaderView(header, position);
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // An exact width and an unspecified height let the header take its natural height at the
        // list's inner width.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private void attach(RecyclerView parent) {
        if (recyclerView == parent) {
            return;
        }
        recyclerView = parent;
        parent.addOnItemTouchListener(this);
        gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped = true;
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(headerHolder.itemView, headerPosition, headerHolder.itemView.getId());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The touchInHeader check repeats the gate in onInterceptTouchEvent, since the
                // detector is only fed touches that started in the header.
                if (headerClickListener != null && touchInHeader) {
                    headerClickListener.onHeaderLongClick(headerHolder.itemView, headerPosition, headerHolder.itemView.getId());
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                tapped = true;
                if (headerClickListener != null) {
                    headerClickListener.onHeaderDoubleClick(headerHolder.itemView, headerPosition, headerHolder.itemView.getId());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tapped = false;
            // The hit test uses the bounds from the last draw, in RecyclerView coordinates, and
            // only on ACTION_DOWN, so the whole gesture is judged by where it began.
            touchInHeader = headerPosition != -1 && e.getY() >= headerTop && e.getY() < headerBottom;
        }
        if (touchInHeader) {
            gestureDetector.onTouchEvent(e);
        }
        // a tap on the pinned header is taken from the items drawn under it
        return tapped;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public static class Builder {
        private final int headerType;
        private OnHeaderClickListener headerClickListener;
        private OnHeaderViewListener headerViewListener;

        /**
         * headerType is the adapter view type that marks header rows, both when searching for one
         * and when creating the pinned holder.
         */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.headerClickListener = listener;
            return this;
        }

        public Builder setOnHeaderViewListener(OnHeaderViewListener listener) {
            this.headerViewListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
