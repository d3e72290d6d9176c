// Stand-in for the AMap 2D map SDK's marker (see com.amap.api.maps2d.MapView): a point with an
// attached object whose info window the map view shows.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public final class Marker {
    private final AMap map;
    private final LatLng position;
    private Object object;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        infoWindowShown = map.showInfoWindow(this) != null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
