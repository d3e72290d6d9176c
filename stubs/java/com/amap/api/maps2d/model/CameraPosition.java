// Stand-in for the AMap 2D map SDK's camera state (see com.amap.api.maps2d.AMap): no camera moves here.
package com.amap.api.maps2d.model;

public final class CameraPosition {
}
