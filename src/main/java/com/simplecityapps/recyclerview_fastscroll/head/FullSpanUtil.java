/*
 * Makes items of one view type fill an entire row. For GridLayoutManager it wraps the span size
 * lookup once when the adapter attaches. For StaggeredGridLayoutManager it sets each item's layout
 * params as the view attaches to the window. Other layout managers are left untouched.
 */
package com.simplecityapps.recyclerview_fastscroll.head;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * <pre>
 *     desc   : 使Header占满每一行的工具
 * </pre>
 */

public class FullSpanUtil {

    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int fullSpanType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The earlier lookup is kept so that non-header items keep their previous span sizes
            // instead of all falling back to 1.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a header position returns 3, and any other position
                    // returns the old lookup's answer, or 1 if there was none.
                    return adapter.getItemViewType(position) == fullSpanType ? gridLayoutManager.getSpanCount()
                            : oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int fullSpanType) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Full span is set to true or false on every attach, because a recycled holder may still
        // carry the flag from an item of another type.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(adapter.getItemViewType(holder.getLayoutPosition()) == fullSpanType);
        }
    }
}
