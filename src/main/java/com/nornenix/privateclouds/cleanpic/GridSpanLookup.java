package com.nornenix.privateclouds.cleanpic;

import android.support.v7.widget.GridLayoutManager;

import com.nornenix.privateclouds.models.Image;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final CleanPicFragment parent;

    GridSpanLookup(CleanPicFragment cleanPicFragment) {
        parent=cleanPicFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // position indexes parent.displayImages. Type-3 items return 3, and every other type
        // returns 1.
        return ((Image) parent.displayImages.get(position)).getType() == 3 ? 3 : 1;
    }
}
