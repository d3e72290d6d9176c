/*
 * Supplies one CENTER_CROP ImageView per photo, built in code, and loads each file into it with
 * Glide.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Two-column grid of the person's photos (PersonalFaceActivity.photos).
 */
class PersonalPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final PersonalFaceActivity activity;

    PersonalPhotoAdapter(PersonalFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity.context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is half the parent's width, matching a cell in two columns. Before layout the
        // width is 0, so a fixed 360 px is used instead.
        int side = parent.getWidth() / 2;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side > 0 ? side : 360));
        // An anonymous subclass, since ViewHolder is abstract. The ImageView itself is the item
        // view that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity.context).load(new File(activity.photos.get(position).getPath())).centerCrop().into((ImageView) holder.itemView);
    }
}
