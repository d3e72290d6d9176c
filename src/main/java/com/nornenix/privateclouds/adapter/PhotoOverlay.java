/*
 * Serves AMap's info window for a marker: getInfoWindow inflates a fresh view each time, and
 * getInfoContents returns null, so the whole window comes from getInfoWindow. updateAddress keeps
 * only the latest address with the place it was found for. The text is filled only when the
 * marker's position equals that stored LatLng, so an address looked up for one marker never shows
 * on another.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.bumptech.glide.Glide;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;

import java.io.File;
import java.util.List;

/**
 * Info window of the map's marker: the photo the marker stands for (the first photo for a marker
 * without one) and the address found for the marker's place.
 */
public class PhotoOverlay implements AMap.InfoWindowAdapter {
    private final Context context;
    private final List<Image> images;
    private LatLng addressLatLng;
    /**
     * Starts empty and addressLatLng starts null, so before any updateAddress the address line
     * stays blank.
     */
    private String address = "";

    public PhotoOverlay(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void updateAddress(LatLng latLng, String address) {
        this.addressLatLng = latLng;
        this.address = address;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_overlay, null);
        // The marker's own object wins when it is an Image; otherwise the first photo of the list,
        // and with no list or an empty one no photo is loaded.
        Image image = marker.getObject() instanceof Image ? (Image) marker.getObject()
                : images != null && !images.isEmpty() ? images.get(0) : null;
        // A null path is skipped, since new File(null) throws a NullPointerException.
        if (image != null && image.getPath() != null) {
            Glide.with(context).load(new File(image.getPath())).placeholder(R.mipmap.default_error)
                    .centerCrop().into((ImageView) view.findViewById(R.id.iv_overlay_photo));
        }
        ((TextView) view.findViewById(R.id.tv_overlay_address))
                .setText(marker.getPosition().equals(addressLatLng) ? address : "");
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the window wholly to getInfoWindow.
        return null;
    }
}
