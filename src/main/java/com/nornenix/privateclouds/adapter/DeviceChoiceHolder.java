/*
 * Caches one device row's name text, check icon and clickable container, so a recycled row is
 * rebound without lookups.
 */
package com.nornenix.privateclouds.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceChoiceHolder {
    final DeviceChoiceAdapter adapter;

    DeviceChoiceHolder(DeviceChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView checkIcon;
    RelativeLayout container;
}
