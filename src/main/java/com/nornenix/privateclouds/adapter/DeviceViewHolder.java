/*
 * Caches the views of one device row: pcName shows the device name and switchIcon is the delete
 * tap target, both set by DeviceListAdapter.onBindViewHolder. The lookups happen once here, so
 * binding a recycled row needs no findViewById.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

class DeviceViewHolder extends RecyclerView.ViewHolder {
    final DeviceListAdapter adapter;
    private View itemView;
    private ImageView computerIcon;
    ImageView switchIcon;
    TextView pcName;

    public DeviceViewHolder(DeviceListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        computerIcon = (ImageView) itemView.findViewById(R.id.iv_computer);

        switchIcon = (ImageView) itemView.findViewById(R.id.iv_switch);
        pcName = (TextView) itemView.findViewById(R.id.tv_pcName);


    }
}
