/*
 * Callbacks the map screen implements for ImagePresenter; onAddressResolved and onGpsChanged
 * arrive through a main-looper handler once background work finishes.
 */
package com.nornenix.privateclouds.presenter;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nornenix.privateclouds.models.Image;

/**
 * What ImagePresenter reports to the map screen.
 */
public interface ActivityCallback {
    void onMarkerReady(MarkerOptions options, Image image);

    void onAddressResolved(LatLng latLng, String address);

    void onGpsChanged(LatLng latLng, String address);

    void stopLocation();

    void closePage();
}
