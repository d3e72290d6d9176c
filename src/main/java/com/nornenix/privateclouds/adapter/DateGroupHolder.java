/*
 * Caches the date, weekday, count, select-all and container views of one date header row for
 * ImageListAdapter, looking each one up once when the holder is built.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

/**
 * Holds the views of one date header for ImageListAdapter. allPickView is the view passed to
 * OnSelectionChangedListener by DateGroupSelectClickListener.
 */
class DateGroupHolder extends RecyclerView.ViewHolder {

    final ImageListAdapter adapter;
    TextView dateText;
    TextView countText;
    TextView weekDayText;
    ImageView allPickView;
    RelativeLayout container;

    /**
     * findViewById returns null for an id missing from the layout, so the layout must contain all
     * five ids for the fields to be usable.
     */
    public DateGroupHolder(ImageListAdapter adapter, View layout) {
        super(layout);
        this.adapter = adapter;
        dateText = (TextView) layout.findViewById(R.id.tv_date);
        container = (RelativeLayout) layout.findViewById(R.id.linear_t);
        countText = (TextView) layout.findViewById(R.id.tv_imageCount);
        allPickView = (ImageView) layout.findViewById(R.id.tv_AllPick);
        weekDayText = (TextView) layout.findViewById(R.id.tv_weekDay);
    }
}
