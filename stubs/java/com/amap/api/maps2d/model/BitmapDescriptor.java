// Stand-in for the AMap 2D map SDK's marker icon (see com.amap.api.maps2d.MapView): not drawn here.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
}
