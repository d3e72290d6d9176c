/*
 * GridView that keeps child clipping off. When header items are present at setAdapter time, it
 * wraps the given adapter in a HeaderAdapter and keeps that adapter told the current column count.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
    private ArrayList<HeaderItem> headerViews = new ArrayList<HeaderItem>();

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableClipChildren();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableClipChildren();
    }

    /**
     * Left empty so callers cannot turn clipping back on; disableClipChildren goes through super
     * to set it once.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {

    }

    private void disableClipChildren() {
        super.setClipChildren(false);
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count is read after super has measured, then pushed into the wrapping
        // adapter.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            if (adapter instanceof HeaderAdapter) {
                ((HeaderAdapter) adapter).setNumColumns(getNumColumns());
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Headers are checked only here, so the choice to wrap is made afresh on each call.
        if (headerViews.size() > 0) {
            HeaderAdapter headerAdapter = new HeaderAdapter(headerViews, adapter);
            int numColumns = getNumColumns();
            if (numColumns > 1) {
                headerAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }
}
