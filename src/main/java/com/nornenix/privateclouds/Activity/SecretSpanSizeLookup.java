package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.GridLayoutManager;

class SecretSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final AlbumSecretActivity activity ;

    SecretSpanSizeLookup(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    // header items take three spans, all others one
    @Override
    public int getSpanSize(int position)
    {
        // position must be a valid index into displayImages.
        return this.activity.displayImages.get(position).getType() == AlbumSecretActivity.headerType ? 3 : 1;
    }
}
