package com.nornenix.privateclouds.Activity.SecretActivity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Headers (type 3) take the whole row of three, photos one cell.
 */
class AddSecretSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumAddSecretActivity activity;

    AddSecretSpanLookup(AlbumAddSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.displayImages.get(position).getType() == AlbumAddSecretActivity.TYPE_HEADER ? 3 : 1;
    }
}
