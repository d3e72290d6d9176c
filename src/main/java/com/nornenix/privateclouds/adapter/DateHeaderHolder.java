/*
 * Caches the weekday, date, count, select-all and container views of one date header row for
 * CleanPicGridAdapter, looking each one up once from the inflated title layout.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

/**
 * Holds the views of one date header for CleanPicGridAdapter. allPickView carries
 * DateSelectClickListener and is the view passed to onImageAction.
 */
class DateHeaderHolder extends RecyclerView.ViewHolder {

    final CleanPicGridAdapter adapter;
    TextView dateText;
    TextView countText;
    TextView weekDayText;
    ImageView allPickView;
    RelativeLayout container;

    /**
     * findViewById returns null for an id missing from the layout, so the title layout must
     * contain all five ids for binding to work.
     */
    public DateHeaderHolder(CleanPicGridAdapter adapter, View layout) {

        super(layout);
        this.adapter = adapter;
        weekDayText = (TextView) layout.findViewById(R.id.tv_weekDay);
        dateText = (TextView) layout.findViewById(R.id.tv_date);
        container = (RelativeLayout) layout.findViewById(R.id.linear_t);
        countText = (TextView) layout.findViewById(R.id.tv_imageCount);
        allPickView = (ImageView) layout.findViewById(R.id.tv_AllPick);
    }
}
