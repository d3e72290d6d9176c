/*
 * Caches the cover, selection tag, uploaded icon, locked icon and container views of one image
 * cell for CleanPicGridAdapter, looking each one up once from the inflated grid item layout.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornenix.privateclouds.R;

/**
 * Holds the views of one image cell for CleanPicGridAdapter. uploadedIcon and lockedIcon are shown
 * or hidden on each bind.
 */
class ImageItemHolder extends RecyclerView.ViewHolder {

    final CleanPicGridAdapter adapter;
    ImageView coverView;
    ImageView selectTagView;
    ImageView uploadedIcon, lockedIcon;
    LinearLayout container;

    /**
     * findViewById returns null for an id missing from the layout, so all five ids must be present
     * in the grid item layout.
     */
    public ImageItemHolder(CleanPicGridAdapter adapter, View layout) {

        super(layout);
        this.adapter = adapter;
        selectTagView = (ImageView) layout
                .findViewById(R.id.item_album_select_tag_iv1);
        container = (LinearLayout) layout.findViewById(R.id.linear_g);
        coverView = (ImageView) layout.findViewById(R.id.txt_pGName);
        uploadedIcon = (ImageView) layout
                .findViewById(R.id.iv_item_isupload);

        lockedIcon = (ImageView) layout.findViewById(R.id.iv_item_islocked);
    }

}
