package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.GridLayoutManager;

class SecretSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final AlbumSecretActivity activity ;

    SecretSpanSizeLookup(AlbumSecretActivity paramAlbumSecretActivity)
    {
        this.activity = paramAlbumSecretActivity;
    }

    // header items take three spans, all others one
    @Override
    public int getSpanSize(int paramInt)
    {
        // paramInt must be a valid index into displayImages.
        return this.activity.displayImages.get(paramInt).getType() == AlbumSecretActivity.headerType ? 3 : 1;
    }
}
