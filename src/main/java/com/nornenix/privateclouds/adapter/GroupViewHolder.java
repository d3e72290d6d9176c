/*
 * Caches the views of a date header row in ImageGridAdapter: weekday, date and image-count texts,
 * the header layout that gets a no-op click handler, and selectAllIcon, which triggers
 * GroupSelectClickListener and is passed to the listener as the changed view.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

class GroupViewHolder extends RecyclerView.ViewHolder {
    final ImageGridAdapter adapter;
    TextView weekDay;
    TextView dateText;
    RelativeLayout headerLayout;
    TextView imageCountText;
    ImageView selectAllIcon;

    public GroupViewHolder(ImageGridAdapter adapter ,View headerView) {
        super(headerView);
        this.adapter = adapter;
        weekDay = (TextView) headerView.findViewById(R.id.tv_weekDay);
        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.linear_t);
        imageCountText = (TextView) headerView.findViewById(R.id.tv_imageCount);
        selectAllIcon = (ImageView) headerView.findViewById(R.id.tv_AllPick);
    }
}
