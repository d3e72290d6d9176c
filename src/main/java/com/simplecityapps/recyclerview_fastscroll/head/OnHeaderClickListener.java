package com.simplecityapps.recyclerview_fastscroll.head;

import android.view.View;

/**
 * Receives click, long-click and double-click events on a pinned header, each with the header's
 * view, its position and its view id.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int position, int id);

    void onHeaderLongClick(View view, int position, int id);

    void onHeaderDoubleClick(View view, int position, int id);

}
