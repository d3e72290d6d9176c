/*
 * Caches the child views of one media row, found once by ID when the row is created, so
 * MediaAdapter's binding does not search the view tree on every bind. The inflated layout must
 * contain each ID with a matching view type, or a cast fails or a field stays null. The thumbnail
 * is a GifImageView so it can show either a Glide-loaded image or a decoded GifDrawable.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

import pl.droidsonroids.gif.GifImageView;

class MediaHolder extends RecyclerView.ViewHolder {
    public GifImageView thumbnailView;
    public ImageView updateView;
    public ImageView lockView;
    public ImageView typeView;
    public TextView nameView;
    public ImageView selectTagView;
    public TextView sizeView;
    public TextView durationView;

    final MediaAdapter adapter;

    public MediaHolder(MediaAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        thumbnailView = (GifImageView) view
                .findViewById(R.id.iv_video_icon);
        nameView = (TextView) view
                .findViewById(R.id.tv_video_file_name);
        selectTagView = (ImageView) view
                .findViewById(R.id.item_album_select_tag_iv1);
        sizeView = (TextView) view.findViewById(R.id.tv_item_size);
        durationView = (TextView) view.findViewById(R.id.tv_item_length);
        lockView = (ImageView) view.findViewById(R.id.iv_lock);
        updateView = (ImageView) view.findViewById(R.id.iv_update);
        typeView = (ImageView) view.findViewById(R.id.iv_gif_or_video);
    }
}
