/*
 * Keeps the photo list along with the current marked position and address; locateImage sets them
 * and changeGps reads them. Geocoding and EXIF writes run on new threads, and their results return
 * to the callback through a main-looper handler. Call start or locateImage before changeGps;
 * without a marked position, changeGps writes nothing but still reports.
 */
package com.nornenix.privateclouds.presenter;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.models.Image;

import java.io.IOException;
import java.util.List;

/**
 * Logic of the map screen: puts a marker where a photo (or a tapped point) lies, looks up its
 * address, and writes the marked place into the photos' GPS data (EXIF and database).
 */
public class ImagePresenter {
    private final Context context;
    private final ActivityCallback callback;
    private final List<Image> images;
    /**
     * Main-looper handler that brings background results back before they touch the fields or the
     * callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Position of the latest marker; it stays null until locateImage runs, and until then
     * changeGps only reports.
     */
    private LatLng currentLatLng;
    /**
     * Address for currentLatLng; it is reset to empty for each new marker until the lookup for
     * that marker returns.
     */
    private String currentAddress = "";

    public ImagePresenter(Context context, ActivityCallback callback, List<Image> images) {
        this.context = context;
        this.callback = callback;
        this.images = images;
    }

    /**
     * The photos whose markers the info window shows.
     */
    public List<Image> getMarkerData() {
        // Returns the same list passed to the constructor, not a copy.
        return images;
    }

    /**
     * Asks for a single location in high-accuracy mode.
     */
    public AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        return option;
    }

    /**
     * Shows the first photo that has a position; with no photos there is nothing to edit.
     */
    public void start() {
        // A null or empty list closes the screen at once; if photos exist but none has both
        // coordinates, nothing is shown and the page stays open.
        if (images == null || images.isEmpty()) {
            callback.closePage();
            return;
        }
        for (Image image : images) {
            if (image.getLattude() != null && image.getLongttude() != null) {
                locateImage(image);
                return;
            }
        }
    }

    public void locateImage(final Image image) {
        // Coordinates are stored as strings, and parseDouble throws on null or malformed text, so
        // callers must pass only photos with both values set, as start does.
        final LatLng latLng = new LatLng(Double.parseDouble(image.getLattude()), Double.parseDouble(image.getLongttude()));
        currentLatLng = latLng;
        currentAddress = "";
        callback.onMarkerReady(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker)), image);
        // Reverse geocoding runs on a new thread so the caller is not blocked; the result is
        // posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = ImageManager.getInstance(context).reverseGeocode(image.getLattude(), image.getLongttude());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reference comparison: only the lookup for the latest marker may set
                        // currentAddress, so a slow lookup for an earlier photo cannot overwrite a
                        // newer address. The callback still receives every result, tagged with its
                        // LatLng, and a null address becomes an empty string.
                        if (latLng == currentLatLng) {
                            currentAddress = address == null ? "" : address;
                        }
                        callback.onAddressResolved(latLng, address == null ? "" : address);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the marked place into every photo; onGpsChanged follows when all are written.
     */
    public void changeGps(final List<Image> photos) {
        // Position and address are captured before the thread starts, so a marker moved during the
        // write cannot mix two places in one batch.
        final LatLng latLng = currentLatLng;
        final String address = currentAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no marked position no photo is touched, yet onGpsChanged still fires, with
                // a null LatLng.
                if (latLng != null) {
                    for (Image image : photos) {
                        try {
                            ExifInterface exif = new ExifInterface(image.getPath());
                            // EXIF stores the absolute value in degrees, minutes and seconds; the
                            // hemisphere goes into the _REF tags, so negative coordinates become S
                            // or W.
                            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(latLng.latitude));
                            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latLng.latitude < 0 ? "S" : "N");
                            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(latLng.longitude));
                            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, latLng.longitude < 0 ? "W" : "E");
                            exif.saveAttributes();
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // The record fields are set only after saveAttributes succeeds, and are
                        // then persisted through ImageRepository.
                        image.setLattude(latLng.latitude + "");
                        image.setLongttude(latLng.longitude + "");
                        image.setAddr(address);
                        ImageRepository.getInstance(context).save(image);
                    }
                }
                // Posted once, after the whole loop, whether or not any photo failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGpsChanged(latLng, address);
                    }
                });
            }
        }).start();
    }

    /**
     * EXIF form of a coordinate: degrees, minutes and seconds as rationals, e.g. 22.5 gives
     * "22/1,30/1,0/1000".
     */
    static String toDms(double coordinate) {
        // Worked example for 22.5125: degrees is 22, the rest times 60 is 30.75, which gives
        // minutes 30, and 0.75·60·1000 = 45000, which gives "22/1,30/1,45000/1000". The sign is
        // dropped here because the caller writes it into the ref tag.
        double value = Math.abs(coordinate);
        int degrees = (int) value;
        value = (value - degrees) * 60;
        int minutes = (int) value;
        // Seconds keep three decimals through the denominator of 1000, rounded to the nearest
        // thousandth.
        int seconds = (int) Math.round((value - minutes) * 60 * 1000);
        return degrees + "/1," + minutes + "/1," + seconds + "/1000";
    }
}
