/*
 * Caches the views of one photo cell in ImageGridAdapter: image is the thumbnail and the tap and
 * long-press target, selectTag the mark shown in select mode, and uploadIcon and lockIcon the
 * uploaded and locked marks; itemView is what listeners report.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornenix.privateclouds.R;

class ImageViewHolder extends RecyclerView.ViewHolder {

    final ImageGridAdapter adapter;
    ImageView selectTag;
    LinearLayout groupLayout;
    ImageView image;
    ImageView uploadIcon;
    ImageView lockIcon;

    public ImageViewHolder(ImageGridAdapter adapter ,View view) {
        super(view);
        this.adapter = adapter;
        selectTag = (ImageView) view.findViewById(R.id.item_album_select_tag_iv1);
        groupLayout = (LinearLayout) view.findViewById(R.id.linear_g);
        image = (ImageView) view.findViewById(R.id.txt_pGName);
        uploadIcon = (ImageView) view.findViewById(R.id.iv_item_isupload);
        lockIcon = (ImageView) view.findViewById(R.id.iv_item_islocked);
    }

}
