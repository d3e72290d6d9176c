/*
 * Caches the views of a date header row in the secret image list: weekday, date, item count,
 * header layout and the select-all icon. SecretImageAdapter fills them on bind and gives the
 * select-all icon a SecretGroupClickListener that receives this holder.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

class SecretDateHolder extends RecyclerView.ViewHolder {
    TextView weekDayView;
    TextView dateView;
    RelativeLayout headerLayout;
    TextView countView;
    ImageView selectAllView;
    final	SecretImageAdapter adapter;
    public SecretDateHolder(SecretImageAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        weekDayView = (TextView) view.findViewById(R.id.tv_weekDay);
        dateView = (TextView) view.findViewById(R.id.tv_date);
        headerLayout = (RelativeLayout) view.findViewById(R.id.linear_t);
        countView = (TextView) view.findViewById(R.id.tv_imageCount);
        selectAllView = (ImageView) view.findViewById(R.id.tv_AllPick);
    }
}
