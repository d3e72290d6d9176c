package com.nornenix.privateclouds.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceViewHolder2 {
    final DeviceListAdapter2 adapter;

    DeviceViewHolder2(DeviceListAdapter2 adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView checkIcon;
    RelativeLayout container;
}
