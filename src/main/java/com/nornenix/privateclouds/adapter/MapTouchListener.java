package com.nornenix.privateclouds.adapter;

import com.nornenix.privateclouds.models.LocationBean;

/**
 * Tap on a location record of the map's record list.
 */
public interface MapTouchListener {
    void onLocationSelected(LocationBean locationBean);
}
