package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.GridLayoutManager;

class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final AlbumAddSecretActivity activity;

    AlbumSpanSizeLookup(AlbumAddSecretActivity albumAddSecretActivity)
    {
        super();
        activity = albumAddSecretActivity;
    }

    @Override
    public int getSpanSize(int position)
    {

        // Header items take three spans and all others take one. displayItems must match
        // adapter positions.
        return (activity.displayItems.get(position).getType() == AlbumAddSecretActivity.TYPE_HEADER) ? 3 : 1;
    }
}
