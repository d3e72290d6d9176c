package com.nornenix.privateclouds.Activity.SecretActivity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Headers (type 3) take the whole row of three, photos one cell.
 */
class AlbumSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumSecretActivity activity;

    AlbumSpanLookup(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.displayImages.get(position).getType() == AlbumSecretActivity.TYPE_HEADER ? 3 : 1;
    }
}
