package com.nornenix.privateclouds.view;

import android.view.View;

/**
 * A header row of HeaderGridView.
 */
class HeaderItem {
    View view;
    Object data;
    boolean isSelectable;
}
