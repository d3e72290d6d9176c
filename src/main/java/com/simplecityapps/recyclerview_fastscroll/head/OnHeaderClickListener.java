package com.simplecityapps.recyclerview_fastscroll.head;

import android.view.View;

/**
 * Receives click, long-click and double-click events, each with a view and two ints.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View adapter, int position, int data);

    void onHeaderLongClick(View adapter, int position, int data);

    void onHeaderDoubleClick(View adapter, int position, int data);

}
