package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * The header row (position 0) spans the three columns, every photo takes one.
 */
class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MemoryBrowseActivity activity;

    HeaderSpanLookup(MemoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 3 : 1;
    }
}
