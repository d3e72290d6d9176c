/*
 * Caches the thumbnail, select tag and item layout of one image row in the secret list. The layout
 * must provide each ID with the cast type. SecretImageAdapter binds these views, and the item
 * listeners receive this holder.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornenix.privateclouds.R;

class SecretImageHolder extends RecyclerView.ViewHolder {
    ImageView thumbnailView;
    ImageView selectTagView;
    LinearLayout itemLayout;
    final	SecretImageAdapter adapter;

    public SecretImageHolder(SecretImageAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        selectTagView = (ImageView) view
                .findViewById(R.id.item_album_select_tag_iv1);
        itemLayout = (LinearLayout) view.findViewById(R.id.linear_g);
        thumbnailView = (ImageView) view.findViewById(R.id.txt_pGName);
    }
}
