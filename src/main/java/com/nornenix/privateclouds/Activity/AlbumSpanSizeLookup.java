package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.GridLayoutManager;

import com.nornenix.privateclouds.models.Image;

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

        // Items of type 3 take three spans and all others take one. displayItems must match
        // adapter positions.
        return (((Image)activity.displayItems.get(position)).getType() == 3) ? 3 : 1;
    }
}
