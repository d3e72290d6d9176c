/*
 * Caches the cover image, selection tag and container views of one grid cell, looked up once from
 * the inflated layout, so an ImageListAdapter can bind them without repeated lookups; each holder
 * keeps a reference to its adapter.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornenix.privateclouds.R;

class AlbumItemHolder extends RecyclerView.ViewHolder {

    final ImageListAdapter adapter;
    ImageView coverView;
    ImageView selectTagView;
    LinearLayout container;

    public AlbumItemHolder(ImageListAdapter adapter, View layout) {

        super(layout);
        this.adapter = adapter;
        selectTagView = (ImageView) layout
                .findViewById(R.id.item_album_select_tag_iv1);
        container = (LinearLayout) layout.findViewById(R.id.linear_g);
        coverView = (ImageView) layout.findViewById(R.id.txt_pGName);
    }
}
