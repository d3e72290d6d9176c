/*
 * A header row spans 3 columns and every other item spans 1, judged by the type of the item at
 * that position in displayImages.
 */
package com.nornenix.privateclouds.cleanpic;

import android.support.v7.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final CleanPicFragment parent;

    GridSpanLookup(CleanPicFragment cleanPicFragment) {
        parent=cleanPicFragment;
    }

    @Override
    public int getSpanSize(int position) {
        return parent.displayImages.get(position).getType() == CleanPicFragment.ITEM_TYPE_HEADER ? 3 : 1;
    }
}
